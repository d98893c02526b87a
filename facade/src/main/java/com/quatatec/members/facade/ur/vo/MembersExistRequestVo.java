/*
 * Request with required company and brand ids and card numbers.
 */
package com.quatatec.members.facade.ur.vo;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MembersExistRequestVo {
    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long brandId;

    private List<String> cardList;

    private Boolean wxMembers;
}
