/*
 * Holds one member points-change request as a Lombok data object. The member is identified by
 * company, brand, member code, card numbers or phone, and the request also carries the change
 * amount, type, time, operator and source.
 */
package com.quatatec.members.facade.service.card.request;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IntegralChangeRequestModel {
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

    @ApiModelProperty(name = "offlineCardNo",value = "线下会员卡号")
    private String offlineCardNo;

    /**
     * Boxed Integer, so an unset amount stays null rather than zero and must be checked before
     * unboxing.
     */
    @ApiModelProperty(name = "changeIntegral",value = "调整积分数量")
    private Integer changeIntegral;

    @ApiModelProperty(value = "变更时间",name = "changeDate",example = "变更时间")
    private Date changeDate;

    @ApiModelProperty(name = "changeType",value = "调整类型")
    private String changeType;

    @ApiModelProperty(name = "businessType",value = "业务类型")
    private String businessType;

    @ApiModelProperty(name = "changeDetails",value = "积分调整详情")
    private String changeDetails;

    @ApiModelProperty(name = "operateUserId",value = "操作人id")
    private Long operateUserId;

    @ApiModelProperty(name = "operateUserName",value = "操作人姓名")
    private String operateUserName;

    @ApiModelProperty(name = "pointsAmount",value = "积分数额")
    private Integer pointsAmount;

    @ApiModelProperty(name = "storeId",value = "门店id")
    private String storeId;

    @ApiModelProperty(name = "source",value = "积分来源")
    private String source;

    @ApiModelProperty(name = "pointsIdUnique",value = "积分流水唯一标志")
    private String pointsIdUnique;

    @ApiModelProperty(name = "phone",value = "用户手机号")
    private String phone;

    @ApiModelProperty(name = "allChannelIds",value = "用户渠道，用于有赞积分消息推送判断")
    private String allChannelIds;


    /**
     * These two fields carry no Swagger description but still get Lombok accessors and builder
     * methods.
     */
    private String taoBaoNick;

    private String  onlineStoreCode;


}
