/*
 * Holds the filter values and paging settings for an order-list query as a plain data object;
 * Lombok generates accessors, both constructors and a builder, and every unset field stays null
 * except the two paging numbers.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

/**
 * 订单列表查询请求参数param
 */

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OrderListRequestParam {

    @ApiModelProperty("订单code")
    private String mbrOrderCode;

    @ApiModelProperty("会员code")
    private String mbrMembersCode;

    @ApiModelProperty("订单类型：1-商户订单，2-停车订单，3-酒店订单，4-贵宾服务，5-机场管家")
    private Integer orderType;

    @ApiModelProperty("订单号")
    private String orderNo;

    @ApiModelProperty("排除订单号")
    private List<String> excludeOrderNoList;

    @ApiModelProperty("订单状态：1-待付款, 2-待发货, 3-已发货, 4-已签收, 5-交易成功, 6-退款中, 7-退款成功, 8-交易关闭")
    private Integer orderStatus;

    @ApiModelProperty("机场编号")
    private String airportNo;

    @ApiModelProperty("商户编号")
    private String merchantNo;

    /**
     * Jackson reads and writes these times only in this space-separated form with seconds and no
     * zone; the ISO "T" form fails to parse.
     */
    @ApiModelProperty("下单时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime placeOrderStart;

    /**
     * Uses the same pattern as the start time, so both ends of the range are written identically.
     */
    @ApiModelProperty("下单时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime placeOrderEnd;

    @ApiModelProperty("下单时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime placeOrderTime;

    @ApiModelProperty("支付金额")
    private BigDecimal payMoneyMin;

    @ApiModelProperty("订单标志 0退单订单标志不通过此字段判断 1是订单2是退单")
    private Integer orderFlag;

    @ApiModelProperty("原始订单号")
    private String originalOrderNo;

    /**
     * Without Builder.Default the builder would ignore this initializer and leave pageNum at 0;
     * with it, both builder() and the no-args constructor start at page 1.
     */
    @Builder.Default
    private int pageNum = 1;
    /**
     * As a primitive int this can never be null, so an object built with no paging set gets
     * pageNum 1 and pageSize 10.
     */
    @Builder.Default
    private int pageSize = 10;

}
