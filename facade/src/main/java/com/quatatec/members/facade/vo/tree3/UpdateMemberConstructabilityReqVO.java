/*
 * Request to set a member's construction-ability ids; NotNull rejects a null code or list but
 * accepts an empty string or empty list.
 */
package com.quatatec.members.facade.vo.tree3;

import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

@Data
public class UpdateMemberConstructabilityReqVO {

    @NotNull(message = "会员code不能为空")
    private String membersCode;

    @NotNull(message = "施工能力不能为空")
    private List<Long> constructabilityIdList;
}
