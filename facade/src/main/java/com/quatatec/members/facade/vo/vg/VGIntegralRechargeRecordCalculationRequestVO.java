/*
 * Carries the member code, brand id and amount for an integral recharge calculation; Bean
 * Validation rejects the request when any of the three fields is null.
 */
package com.quatatec.members.facade.vo.vg;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class VGIntegralRechargeRecordCalculationRequestVO {

    @NotNull(message = "memberCode不能为空")
    private String memberCode;

    @NotNull(message = "sysBrandId不能为空")
    private Long sysBrandId;

    /**
     * No range or scale constraint applies, so zero or negative amounts pass validation.
     */
    @NotNull(message = "amount不能为空")
    private BigDecimal amount;

}
