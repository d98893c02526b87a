/*
 * Holds one paid-member refund request as a value object, where every field except usedCouponCode
 * carries a required-value constraint.
 */
package com.quatatec.members.facade.vo;

import java.math.BigDecimal;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates accessors; the constraints apply only where a validator is invoked.
 */
@Data
public class PaidMemberRefundRequestToURVo {

    @NotNull
    private Long brandId;

    @NotNull
    private Long mobileTel;

    /**
     * NotEmpty rejects null and the empty string, but a string of only spaces passes.
     */
    @NotEmpty
    private String cardCode;

    @NotEmpty
    private String cardLevelCode;

    @NotEmpty
    private String cardLevelName;

    /**
     * NotNull alone still accepts zero or negative amounts.
     */
    @NotNull
    private BigDecimal refundAmount;

    @NotNull
    private BigDecimal dailyCost;

    @NotNull
    private Integer validDays;

    @NotNull
    private BigDecimal usedAmount;

    /**
     * No constraint, so null or empty passes validation.
     */
    private String usedCouponCode;

    @NotNull
    private Long applyTime;

}
