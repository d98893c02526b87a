/*
 * Lookup request for one member; company and brand ids are required.
 */
package com.quatatec.members.facade.ur.vo;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class SingleMembersInfoWithLevelRequestVo {
    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long brandId;

    /**
     * cardNo and memberCode both may be null.
     */
    private String cardNo;

    private String memberCode;

    private Boolean wxMembers;

}
