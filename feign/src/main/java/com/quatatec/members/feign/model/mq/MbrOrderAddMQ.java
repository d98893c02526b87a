/*
 * Holds one member order record as a flat value object. Senders fill it through the generated
 * builder, and JSON readers can create it with the empty constructor and then fill it through the
 * setters that Lombok's @Data adds. It has no logic of its own, so every rule about which fields
 * must be set lies with the code that builds or reads it.
 */
package com.quatatec.members.feign.model.mq;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@Data
public class MbrOrderAddMQ {
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;
    @ApiModelProperty(value = "订单code")
    private String mbrOrderCode;
    @ApiModelProperty(value = "订单号")
    private String orderNo;
    @ApiModelProperty(value = "订单类型：1-商户订单，2-停车订单，3-酒店订单，4-贵宾服务，5-机场管家")
    private Integer orderType;
    @ApiModelProperty(value = "排除消费标签")
    private Boolean excludeConsumerLabel;
    @ApiModelProperty(value = "订单标志：1-订单，2-退单")
    private Integer orderFlag;
    /**
     * The original order fields are left for the sender to fill; nothing here ties them to
     * orderFlag.
     */
    @ApiModelProperty(value = "原始订单code")
    private String originalMbrOrderCode;
    @ApiModelProperty(value = "原始订单号")
    private String originalOrderNo;
    @ApiModelProperty(value = "原始订单下单时间")
    private LocalDateTime originalPlaceOrderTime;
    @ApiModelProperty(value = "订单金额")
    private BigDecimal tradeAmount;
    @ApiModelProperty(value = "商品数量")
    private Integer productCount;
    @ApiModelProperty(value = "下单时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private LocalDateTime placeOrderTime;
    @ApiModelProperty(value = "支付时间 ")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private LocalDateTime payTime;
    @ApiModelProperty(value = "支付金额")
    private BigDecimal payMoney;
    @ApiModelProperty(value = "订单折扣")
    private BigDecimal discount;
    @ApiModelProperty(value = "机场编号")
    private String airportNo;
    @ApiModelProperty(value = "行业")
    private String industryNo;
    @ApiModelProperty(value = "商户编号")
    private String merchantNo;
    /**
     * As a primitive boolean it defaults to false when not set, and Lombok names its accessors
     * isFirst() and setFirst() rather than adding a second is prefix.
     */
    @ApiModelProperty(value = "是否首单：true首单")
    private boolean isFirst;
    @ApiModelProperty(value = "消费渠道")
    private String channelCode;
    @ApiModelProperty(value = "消费来源")
    private String sourceCode;


    /**
     * The builder passes its values into this constructor, so its parameters must keep matching
     * the fields one for one; any field left out of a builder chain arrives as null, or false for
     * isFirst.
     */
    @Builder
    public MbrOrderAddMQ(String mbrMembersCode, String mbrOrderCode, String orderNo, Integer orderType, Boolean excludeConsumerLabel,
                         Integer orderFlag, String originalMbrOrderCode, String originalOrderNo,
                         LocalDateTime originalPlaceOrderTime, BigDecimal tradeAmount, Integer productCount, LocalDateTime placeOrderTime, LocalDateTime payTime,
                         BigDecimal payMoney, BigDecimal discount, String airportNo, String industryNo, String merchantNo,
                         boolean isFirst, String channelCode, String sourceCode) {
        this.mbrMembersCode = mbrMembersCode;
        this.mbrOrderCode = mbrOrderCode;
        this.orderNo = orderNo;
        this.orderType = orderType;
        this.excludeConsumerLabel = excludeConsumerLabel;
        this.orderFlag = orderFlag;
        this.originalMbrOrderCode = originalMbrOrderCode;
        this.originalOrderNo = originalOrderNo;
        this.originalPlaceOrderTime = originalPlaceOrderTime;
        this.tradeAmount = tradeAmount;
        this.productCount = productCount;
        this.placeOrderTime = placeOrderTime;
        this.payTime = payTime;
        this.payMoney = payMoney;
        this.discount = discount;
        this.airportNo = airportNo;
        this.industryNo = industryNo;
        this.merchantNo = merchantNo;
        this.isFirst = isFirst;
        this.channelCode = channelCode;
        this.sourceCode = sourceCode;
    }

    /**
     * Declaring the builder constructor removes Java's default one, so this empty constructor is
     * kept for code that creates the object first and fills it with setters, such as JSON
     * deserialization.
     */
    public MbrOrderAddMQ() {
    }
}
