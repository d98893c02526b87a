/*
 * Carries a company id, guide id and friends-status flag, each required non-null by bean
 * validation.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class StaffHandleVo {
    @NotNull
    private Long sysCompanyId;
    @NotNull
    private Long guideId;
    @NotNull
    private Boolean friendsStatus;
}
