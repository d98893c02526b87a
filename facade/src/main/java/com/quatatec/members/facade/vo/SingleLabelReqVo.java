/*
 * Request for one label action on a company and brand.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
public class SingleLabelReqVo {

    /**
     * NotEmpty rejects null and empty strings but accepts whitespace, and only when a validator
     * runs.
     */
    @NotEmpty
    private String erpId;

    @NotNull
    private Long sysCompanyId;

    @NotEmpty
    private String brandCode;

    @NotNull
    private Long brandId;

    @NotEmpty
    private String labelName;

    @NotEmpty
    private String action;

    /**
     * Optional.
     */
    private String remark;

}
