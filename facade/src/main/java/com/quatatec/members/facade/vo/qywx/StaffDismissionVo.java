/*
 * Carries the company, brand and guide ids, each required to be non-null by Bean Validation.
 */
package com.quatatec.members.facade.vo.qywx;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class StaffDismissionVo {
    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long brandId;

    @NotNull
    private Long guideId;

}
