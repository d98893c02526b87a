/*
 * Carries a paged query for one member's integral records within a company and brand.
 */
package com.quatatec.members.facade.ur.vo;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class UrIntegralRequestVo {
    @NotNull
    private Long sysCompanyId;
    @NotNull
    private Long brandId;
    @NotNull
    private String memberCode;
    @NotNull
    private Integer pageNum;
    @NotNull
    private Integer pageSize;
    /**
     * The only field without NotNull, so it may be left null.
     */
    private Integer integralType;
}
