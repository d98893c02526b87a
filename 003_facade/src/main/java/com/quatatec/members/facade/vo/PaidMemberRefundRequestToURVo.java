package com.quatatec.members.facade.vo;

import java.math.BigDecimal;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * Lombok generates accessors; the constraints apply only where a validator is invoked.
 */
@Data
public class PaidMemberRefundRequestToURVo {

    @NotEmpty
    private Long brandId;

    @NotEmpty
    private Long mobileTel;

    @NotEmpty
    private String cardCode;

    @NotEmpty
    private String cardLevelCode;

    @NotEmpty
    private String cardLevelName;

    @NotEmpty
    private BigDecimal refundAmount;

    @NotEmpty
    private BigDecimal dailyCost;

    @NotEmpty
    private Integer validDays;

    @NotEmpty
    private BigDecimal usedAmount;

    private String usedCouponCode;

    @NotEmpty
    private Long applyTime;

}
