/*
 * Adds a list of group ids to the inherited member search criteria.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;

import java.util.List;

@Data
public class GroupAbilityMembersInfoSearchVo extends MembersInfoSearchVo {

    private List<Long> groupList;
}
