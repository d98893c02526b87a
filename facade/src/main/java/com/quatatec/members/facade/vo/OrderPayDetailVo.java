/*
 * Carries the details of one order payment, including amount, method, transaction number, points
 * used and coupon code. Lombok's @Data generates its getters, setters, equals, hashCode and
 * toString.
 */
package com.quatatec.members.facade.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OrderPayDetailVo {

    private BigDecimal payAmount;//支付金额

    private String payType;//支付方式

    private String payName;//支付方式名称

    private String payNumber;//支付流水号

    private Integer integralUsed;//消耗积分

    private Integer integralType;//积分抵扣方式

    private String couponCode;//优惠券code

    private Integer opsIntegral;
}
