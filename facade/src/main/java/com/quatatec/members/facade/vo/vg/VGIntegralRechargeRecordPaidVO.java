/*
 * Identifies a recharge record by member code and order number and attaches a transaction id; each
 * field only has @NotNull, so empty strings still pass validation.
 */
package com.quatatec.members.facade.vo.vg;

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
public class VGIntegralRechargeRecordPaidVO {

    @NotNull
    private String memberCode;

    @NotNull
    private String orderNo;

    @NotNull
    private String transactionId;

}
