/*
 * Holds eight Integer member counts for a response; Lombok generates accessors, a builder, both
 * constructors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.es.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class MemberAssetsCounterResponseVo {
    /**
     * Boxed Integers: any count the builder leaves unset stays null, not zero.
     */
    public Integer relationFriend;
    public Integer nonRelationFriend;
    public Integer weChatMember;
    public Integer nonWeChatMember;
    public Integer publicFollower;
    public Integer nonPublicFollower;
    public Integer nonMemberRelationFriend;
    public Integer nonMemberPublicFollower;
}
