/*
 * Carries one consumption order record: header fields, the order's line items and its payment
 * entries, for transfer and JSON serialization. Lombok generates the getters, setters, equals,
 * hashCode and toString from every field. Swagger annotations document each field, and Jackson
 * formats the annotated timestamps.
 */
package com.quatatec.members.feign.model.vo;

import com.quatatec.members.feign.model.bo.OrderDetailBO;
import com.quatatec.members.feign.model.bo.OrderPaymentBO;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

/**
 * 消费流水明细表主表
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class OrderDetailVO implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatible across recompiles as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "code")
    private String mbrOrderCode;

    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    /**
     * A Boolean wrapper, so null is a third state that is distinct from false.
     */
    @ApiModelProperty(value = "是否会员订单：1-是，0-否")
    private Boolean memberOrder;

    @ApiModelProperty(value = "订单号")
    private String orderNo;

    @ApiModelProperty(value = "订单标志：1-订单，2-退单")
    private Integer orderFlag;

    @ApiModelProperty(value = "原始订单号")
    private String originalOrderNo;

    @ApiModelProperty(value = "订单类型：1-商户订单，2-停车订单，3-酒店订单，4-贵宾服务，5-机场管家")
    private Integer orderType;

    /**
     * A String rather than a number, although the documented codes are numeric; each order type
     * uses its own code range.
     */
    @ApiModelProperty(value = "订单状态，商业订单1-19，酒店订单20-29，贵宾服务30-39，机场管家40-49：1-待付款, 2-待发货, 3-已发货, 4-已签收, 5-交易成功, 6-退款中, 7-退款成功, 8-交易关闭，20-待确认，21-已确认，22-已入住，30-待付款，31-待使用，40-待确认，41-服务中")
    private String orderStatus;

    @ApiModelProperty(value = "评价状态：false-未评价，true-已评价")
    private Boolean reviewStatus;

    /**
     * Has no JsonFormat, unlike the other timestamps, so Jackson writes it in the mapper's default
     * LocalDateTime form.
     */
    @ApiModelProperty(value = "完成时间")
    private LocalDateTime finishTime;

    @ApiModelProperty(value = "订单金额")
    private BigDecimal tradeAmount;

    @ApiModelProperty(value = "商品数量")
    private Integer productCount;

    /**
     * Formatted to whole seconds, so any fractional seconds are lost in JSON output.
     */
    @ApiModelProperty(value = "下单时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime placeOrderTime;

    @ApiModelProperty(value = "支付时间 ")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime payTime;

    @ApiModelProperty(value = "支付金额")
    private BigDecimal payMoney;

    @ApiModelProperty(value = "机场编号")
    private String airportNo;

    @ApiModelProperty(value = "行业")
    private String industryNo;

    @ApiModelProperty(value = "商户编号")
    private String merchantNo;

    @ApiModelProperty(value = "商户名称")
    private String merchantName;

    @ApiModelProperty(value = "创建人code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime createDate;

    /**
     * Lombok's equals and hashCode include both lists, so two orders match only when their lines
     * match element by element.
     */
    @ApiModelProperty(value = "订单明细")
    private List<OrderDetailBO> orderDetailList;

    @ApiModelProperty(value = "支付明细")
    private List<OrderPaymentBO> orderPaymentList;

}
