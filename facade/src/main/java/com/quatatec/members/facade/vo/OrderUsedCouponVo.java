/*
 * Describes one coupon applied to an order, with its amount and threshold, as a Lombok data class
 * that is not Serializable.
 */
package com.quatatec.members.facade.vo;

import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class OrderUsedCouponVo {
    //优惠券code
    private String couponCode;
    //优惠券名称
    private String couponName;
    //优惠券类型code
    private String couponTypeCode;
    //优惠券类型名称
    private String couponTypeName;
    //使用金额
    private BigDecimal couponAmount;
    //满足使用条件的金额
    private BigDecimal couponPriceLimit;
    //优惠券说明
    private String description;
}
