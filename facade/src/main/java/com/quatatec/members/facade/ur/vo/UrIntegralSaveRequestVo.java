/*
 * Carries one points or balance adjustment as a JSON body, with accessors and value methods
 * generated by Lombok. Six fields are @NotNull, so validation rejects null there but still accepts
 * an empty string. integralType holds the text 1 or 2, so compare it as a string.
 */
package com.quatatec.members.facade.ur.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 功能描述:ur中台-会员中台 积分调整（抵消储值消费)
 */

@Data
@NoArgsConstructor
@ApiModel(value = "ur积分调整")
public class UrIntegralSaveRequestVo {

    /**
     * 系统公司id
     */
    @NotNull
    private Long sysCompanyId;

    /**
     * 品牌id
     */
    @NotNull
    private Long brandId;

    /**
     * 会员卡号
     */
    @NotNull
    private String cardNoVip;
    /**
     * 积分流水类型  1积分  2余额
     */
    @NotNull
    private String integralType;
    /**
     * 积分流水号
     */
    @NotNull
    private String docNo;

    /**
     * 会员id  ur卡号
     */
    private String vipId;
    /**
     * 积分变动前后数量
     */
    @NotNull
    private Integer points;
    /**
     * 积分变动时间
     */
    private Date docdate;
    /**
     * 积分变动说明
     */
    private String description;
    /**
     * 是否失效，1:是 0失效
     */
    private String isValis;
    /**
     * 积分变动种类
     */
    private String integralTypeName;

    /**
     * 变动余额
     */
    private Integer pointsAmount;

    /**
     * 组织id
     */
    private String storeId;

    @ApiModelProperty(name = "source", value = "积分来源", example = "1", dataType = "String", required = true)
    private String source;

    /**
     * Optional for both the docs and validation.
     */
    @ApiModelProperty(name = "pointsIdUnique", value = "积分流水唯一标志", dataType = "String")
    private String pointsIdUnique;

    @ApiModelProperty(name = "originalDocno", value = "原单据号", dataType = "String")
    private String originalDocno;
}
