/*
 * Holds one points adjustment request as a mutable bean, with Swagger annotations describing each
 * field; Lombok generates getters, setters, a builder, toString, equals and hashCode, and both an
 * all-argument and a no-argument constructor.
 */
package com.quatatec.members.facade.service.card.request;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality and hashCode use every field, so changing any field after the object is placed in a
 * hash-based collection changes its hash.
 */
@Getter
@Setter
@Builder
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class IntegralChange361ApiRequestModel {
    @ApiModelProperty(name = "offlineBrandCode",value = "线下品牌code")
    private String offlineBrandCode;

    @ApiModelProperty(name = "erpid",value = "线下系统会员id")
    private String erpid;

    /**
     * This is a String described as a positive or negative adjustment; nothing here parses it or
     * checks its sign, so callers must convert it.
     */
    @ApiModelProperty(name = "integral",value = "正负值的调整积分数量")
    private String integral;

    @ApiModelProperty(name = "sysCompanyId",value = "公司id")
    private Long sysCompanyId;

    @ApiModelProperty(name = "brandId",value = "品牌Id")
    private Long brandId;

    @ApiModelProperty(name = "memberCode",value = "会员code")
    private String memberCode;

    @ApiModelProperty(name = "changeBills",value = "变更单据")
    private String changeBills;

    @ApiModelProperty(name = "cardNo",value = "会员卡号")
    private String cardNo;

    //线下会员卡号
    @ApiModelProperty(name = "offlineCardNo",value = "线下会员卡号")
    private String offlineCardNo;

    /**
     * This Integer sits alongside integral and pointsAmount, and this class does nothing to keep
     * the three consistent.
     */
    @ApiModelProperty(name = "changeIntegral",value = "调整积分数量")
    private Integer changeIntegral;

    /**
     * The change time is kept as free text, so this type does not enforce any date format.
     */
    @ApiModelProperty(value = "变更时间",name = "changeDate",example = "变更时间")
    private String changeDate;

    //调整类型
    @ApiModelProperty(name = "changeType",value = "调整类型")
    private String changeType;

    //业务类型
    @ApiModelProperty(name = "businessType",value = "业务类型")
    private String businessType;

    @ApiModelProperty(name = "changeDetails",value = "积分调整详情")
    private String changeDetails;

    @ApiModelProperty(name = "operateUserId",value = "操作人id")
    private Long operateUserId;

    @ApiModelProperty(name = "operateUserName",value = "操作人姓名")
    private String operateUserName;

    @ApiModelProperty(name = "pointsAmount" ,value = "积分数额")
    private Integer pointsAmount;

    @ApiModelProperty(name = "storeId" ,value = "门店id")
    private String storeId;

    @ApiModelProperty(name = "source" , value = "积分来源")
    private String source;

    @ApiModelProperty(name = "storeCode" , value = "门店编码")
    private String storeCode;

    /**
     * As a Boolean wrapper this can be null; a builder or the no-argument constructor leaves it
     * null unless it is set.
     */
    @ApiModelProperty(name = "allowNegativeIntegral" , value = "是否允许负积分")
    private Boolean allowNegativeIntegral;
}
