/*
 * Holds the order data sent to work out points for a new order: member, order number, order time,
 * three amounts and merchant. Lombok supplies the accessors, a builder and both constructors.
 * Every field has a Bean Validation constraint with the same message, so validating a request that
 * lacks any field reports that one message.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 新增积分订单计算请求参数类
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrIntegralRegistrationAddRequestParam {

    @ApiModelProperty("会员code")
    @NotBlank(message = "未识别到有效的订单数据")
    private String mbrMembersCode;

    @ApiModelProperty("订单号")
    @NotBlank(message = "未识别到有效的订单数据")
    private String orderNo;

    @ApiModelProperty("下单时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @NotNull(message = "未识别到有效的订单数据")
    private LocalDateTime placeOrderTime;

    @ApiModelProperty("吊牌金额")
    @NotNull(message = "未识别到有效的订单数据")
    private BigDecimal tagAmount;

    @ApiModelProperty("订单金额")
    @NotNull(message = "未识别到有效的订单数据")
    private BigDecimal tradeAmount;

    @ApiModelProperty("支付金额")
    @NotNull(message = "未识别到有效的订单数据")
    private BigDecimal payMoney;

    @ApiModelProperty("商户编号")
    @NotBlank(message = "未识别到有效的订单数据")
    private String merchantNo;
}
