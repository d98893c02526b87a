/*
 * Describes one payment on an order: the amount, payment type id, payment number, the coupon code
 * used and the points spent.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderPaymentBO {

    /**
     * BigDecimal keeps the amount exact in decimal, with no binary rounding as with double.
     */
    @ApiModelProperty(value = "金额")
    private BigDecimal payAmount;

    @ApiModelProperty(value = "支付类型")
    private String payTypeId;

    @ApiModelProperty(value = "支付单号")
    private String payNumber;

    @ApiModelProperty(value = "支付使用的优惠券号")
    private String couponCode;

    @ApiModelProperty(value = "使用积分")
    private Integer integralUsed;
}
