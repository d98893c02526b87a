/*
 * Friend details for a member; Lombok annotations supply accessors, equality, a builder and both
 * constructors.
 */
package com.quatatec.members.facade.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MemberFriendVO implements Serializable {
    private String friendName;
    private Integer friendGender;
    private String friendPhone;
    private Integer friendRelation;
    /**
     * Because this is a Boolean wrapper, its Lombok accessor is getIsMember, not isMember.
     */
    private Boolean isMember;
    private String cardNo;
}
