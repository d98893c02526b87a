/*
 * Pairs a member code with a friend's phone number. The builder fills the fields through the
 * generated all-args constructor, and the no-args constructor allows empty creation.
 */
package com.quatatec.members.facade.models.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class MbrFriendsBirthdayBO {

    private String memberCode;

    private String friendPhone;
}
