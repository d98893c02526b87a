/*
 * Request body for adding an integral recharge record, tying a member code and brand to an amount
 * and a point count.
 */
package com.quatatec.members.facade.vo.vg;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Data
public class VGIntegralRechargeRecordAddRequestVO {

    @NotNull(message = "memberCode不能为空")
    private String memberCode;

    @NotNull(message = "sysBrandId不能为空")
    private Long sysBrandId;

    @NotNull(message = "amount不能为空")
    private BigDecimal amount;

    @NotNull(message = "point不能为空")
    private Long point;



}
