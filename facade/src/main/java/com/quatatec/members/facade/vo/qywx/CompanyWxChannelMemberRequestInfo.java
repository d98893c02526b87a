/*
 * Request body naming a company and brand, both required under bean validation, with optional
 * member codes, union ids and a miniProgram value.
 */
package com.quatatec.members.facade.vo.qywx;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CompanyWxChannelMemberRequestInfo {

    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long sysBrandId;

    private List<String> memberCodes;

    private List<String> wxUnionIds;

    private Integer miniProgram;

}
