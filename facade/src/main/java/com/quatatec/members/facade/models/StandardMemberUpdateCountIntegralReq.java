/*
 * Request that sets a member's total integral count, identified by company, brand and ERP id.
 */
package com.quatatec.members.facade.models;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class StandardMemberUpdateCountIntegralReq {

    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long sysBrandId;

    @NotEmpty
    private String erpId;

    /**
     * Only null is rejected; zero or negative counts pass validation.
     */
    @NotNull
    private Integer countIntegral;
}
