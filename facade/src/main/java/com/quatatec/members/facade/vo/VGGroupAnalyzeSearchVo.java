/*
 * Holds a paged group-analysis search request. Bean Validation, when applied, rejects it if any
 * @NotNull field, including page number and size, is null.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class VGGroupAnalyzeSearchVo {

    @NotNull
    private Long sysCompanyId;
    @NotNull
    private Long brandId;
    @NotNull
    private Long mbrGroupDefId;

    /** 会员卡号  */
    private String groupMemberCode;

    @NotNull
    private Integer pageNumber;
    @NotNull
    private Integer pageSize;

    /**
     * 导购员工号
     */
    private String onlineOrgCode;
}
