/*
 * Holds one order or refund record with its detail lines and payment lines. Lombok generates the
 * accessors, the builder and both constructors. Bean Validation annotations mark the required
 * fields, and Jackson reads and writes the timestamps as "yyyy-MM-dd HH:mm:ss" in GMT+8.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 订单信息表
 * </p>
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OrderBO {

    @ApiModelProperty("会员code")
    private String mbrMembersCode;
    
    /**
     * NotBlank rejects null, empty and whitespace-only order numbers.
     */
    @NotBlank
    @ApiModelProperty("订单号")
    private String orderNo;
    
    /**
     * NotNull only checks that a value is present, so a value other than 1 or 2 still passes
     * validation.
     */
    @NotNull
    @ApiModelProperty("订单标志：1-订单，2-退单")
    private Integer orderFlag;
    
    @ApiModelProperty("原始订单号")
    private String originalOrderNo;
    
    @ApiModelProperty("订单类型：1-商户订单，2-停车订单，3-酒店订单，4-贵宾服务，5-机场管家")
    private Integer orderType;
    
    @ApiModelProperty("排除消费标签")
    private Boolean excludeConsumerLabel;

    /**
     * The GMT+8 zone fixes how the zone-less LocalDateTime is formatted and parsed, so callers
     * must send times in that zone.
     */
    @ApiModelProperty("原始订单下单时间")
    @JsonFormat(pattern ="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    private LocalDateTime originalPlaceOrderTime;
    
    @ApiModelProperty("订单状态，商业订单1-19，酒店订单20-29，贵宾服务30-39，机场管家40-49：1-待付款, 2-待发货, 3-已发货, 4-已签收, 5-交易成功, 6-退款中, 7-退款成功, 8-交易关闭，20-待确认，21-已确认，22-已入住，30-待付款，31-待使用，40-待确认，41-服务中")
    private Integer orderStatus;

    @ApiModelProperty("订单金额")
    private BigDecimal tradeAmount;

    @ApiModelProperty("下单时间")
    @NotNull
    @JsonFormat(pattern ="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    private LocalDateTime placeOrderTime;

    @ApiModelProperty("支付时间 ")
    @JsonFormat(pattern ="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    private LocalDateTime payTime;

    @ApiModelProperty("完成时间")
    @JsonFormat(pattern ="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    private LocalDateTime finishTime;
    
    /**
     * payMoney is required, while tradeAmount has no constraint and may be null.
     */
    @NotNull
    @ApiModelProperty("支付金额")
    private BigDecimal payMoney;
    
    @NotBlank
    @ApiModelProperty("机场编号")
    private String airportNo;
    
    @NotBlank
    @ApiModelProperty("行业")
    private String industryNo;

    @NotBlank
    @ApiModelProperty("商户编号")
    private String merchantNo;
    
    @ApiModelProperty("商户名称")
    private String merchantName;
    
    @ApiModelProperty("消费渠道")
    private String channelCode;
    
    @ApiModelProperty("消费来源")
    private String sourceCode;
    
    @ApiModelProperty("创建人code")
    private String userCode;

    @ApiModelProperty("创建人")
    private String userName;
    
    /**
     * NotEmpty rejects a null or empty list, and Valid cascades validation into each OrderDetailBO
     * element.
     */
    @NotEmpty
    @Valid
    private List<OrderDetailBO> orderDetailList;
    
    /**
     * This list has no constraints and no Valid, so it may be null and its elements are not
     * validated.
     */
    private List<OrderPaymentBO> orderPaymentList;
}
