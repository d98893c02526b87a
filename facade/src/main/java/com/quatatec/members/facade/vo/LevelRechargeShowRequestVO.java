/*
 * Identifies one member, by company, brand and member code, for a level recharge query.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class LevelRechargeShowRequestVO {
    @NotNull
    private Long sysCompanyId;
    @NotNull
    private Long brandId;
    /**
     * NotNull still accepts an empty member code.
     */
    @NotNull
    private String memberCode;
}
