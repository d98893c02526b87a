/*
 * Describes one payment line: coupon code, an exact BigDecimal amount, pay type, number and name,
 * and three Integer points fields.
 */
package com.quatatec.members.facade.vo;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class OrderUsedPaymentVo {

    private String couponCode;

    private BigDecimal payAmount;

    private String payType;

    private String payNumber;

    private String payName;

    private Integer integralUsed;

    private Integer integralType;

    private Integer opsIntegral;
}
