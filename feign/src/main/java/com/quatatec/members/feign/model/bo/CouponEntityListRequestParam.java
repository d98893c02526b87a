/*
 * Holds the filter and paging values for a coupon list query: single-value filters, list-valued
 * filters, two start and end time ranges, and a page number and size. Lombok generates the
 * accessors, equals, hashCode and toString, both constructors and a builder. Jackson reads and
 * writes the four time bounds as text in the yyyy-MM-dd HH:mm:ss pattern with a GMT+8 zone
 * setting. Every filter except the two paging numbers is an object type, so any of them may be
 * left null.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Lombok's builder needs a constructor that takes every field, so AllArgsConstructor must stay
 * next to NoArgsConstructor. If a field is added, the all-args constructor's parameter order
 * changes, which affects callers that pass values by position.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CouponEntityListRequestParam {
    /**
     * 会员code
     */
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    /**
     * 核销员工账号
     */
    @ApiModelProperty(value = "核销员工账号")
    private String useAccountCode;

    /**
     * 券code
     */
    @ApiModelProperty(value = "券code")
    private String couponEntityCode;

    /**
     * 券名称
     */
    @ApiModelProperty(value = "券名称")
    private String couponName;

    /**
     * 券号
     */
    @ApiModelProperty(value = "券号")
    private String couponNo;

    /**
     * 券定义编号
     */
    @ApiModelProperty(value = "券定义编号")
    private String couponDefinitionCode;

    /**
     * 券生成渠道：1-crm生成，2-外部系统
     */
    @ApiModelProperty(value = "券生成渠道：1-crm生成，2-外部系统")
    private Integer generationChannel;

    /**
     * 券状态：20-未使用，25-已过期，30-已核销，35-已作废
     */
    @ApiModelProperty(value = "20-未使用，25-已过期，30-已核销，35-已作废")
    private Integer couponStatus;

    /**
     * 券状态集合：20-未使用，25-已过期，30-已核销，35-已作废
     */
    @ApiModelProperty(value = "20-未使用，25-已过期，30-已核销，35-已作废")
    private List<Integer> couponStatusList;

    /**
     * 转赠状态：1-转赠中，2-已完成，3-已撤回
     */
    @ApiModelProperty(value = "转赠状态：1-转增中，2-已完成，3-已撤回")
    private Integer giveStatus;

    /**
     * 任务名称
     */
    @ApiModelProperty(value = "任务名称")
    private String sendBusinessName;

    /**
     * 会员手机号
     */
    @ApiModelProperty(value = "会员手机号")
    private String phone;

    /**
     * 会员卡号
     */
    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    /**
     * 优惠类型（1现金,2折扣,3兑换）
     */
    @ApiModelProperty(value = "优惠类型（1现金,2折扣,3兑换）")
    private Integer preferentialType;

    /**
     * 券使用订单号
     */
    @ApiModelProperty(value = "券使用订单号")
    private String useBusinessCode;

    /**
     * 核销商户编号
     */
    @ApiModelProperty(value = "核销商户编号")
    private List<String> useMerchantNoList;


    /**
     * 发放类型：枚举类CouponSendTypeEnum，字典coupon_send_type
     */
    @ApiModelProperty(value = "发放类型：枚举类CouponSendTypeEnum，字典coupon_send_type")
    private List<Integer> sendTypeList;

    /**
     * 发券时间
     */
    @ApiModelProperty(value = "发券时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime createDateStart;
    /**
     * This is the end bound of the issue-time range, paired with createDateStart. Either bound may
     * be null, and the class itself never checks that the start comes before the end.
     */
    @ApiModelProperty(value = "发券时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime createDateEnd;


    /**
     * 核销时间
     */
    @ApiModelProperty(value = "核销时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime useTimeStart;
    /**
     * This is the end bound of the redemption-time range, paired with useTimeStart. Because the
     * pattern stops at seconds, any fraction of a second is dropped when the value is written as
     * JSON.
     */
    @ApiModelProperty(value = "核销时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime useTimeEnd;


    /**
     * 适用机场编号
     */
    @ApiModelProperty(value = "适用机场编号")
    private String airportNo;

    /**
     * 业态编号
     */
    @ApiModelProperty(value = "业态编号")
    private String industryNo;

    /**
     * 商户编号
     */
    @ApiModelProperty(value = "商户编号")
    private String merchantNo;

    /**
     * sku编码
     */
    @ApiModelProperty(value = "sku编码")
    private String skuNo;


    /**
     * 是否排除转赠中的券，true-排除，false-不排除。默认不排除
     */
    @ApiModelProperty(value = "是否排除转赠中的券，true-排除，false-不排除。默认不排除")
    private Boolean excludeGiveStatus;

    /**
     * 是否返回商品sku
     */
    @ApiModelProperty(value = "是否返回商品sku")
    private Boolean isReturnGoodsSkuNo;


    //券code集合
    private List<String> couponEntityCodeList;

    /**
     * The builder starts at page 1 unless pageNum is set on it. A value passed through the
     * all-args constructor or a setter is stored as given, with no check for zero or negative
     * numbers.
     */
    @Builder.Default
    private int pageNum = 1;

    /**
     * Same rule as pageNum: 10 unless set, with or without the builder.
     */
    @Builder.Default
    private int pageSize = 10;
}
