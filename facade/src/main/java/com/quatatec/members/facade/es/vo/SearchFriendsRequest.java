/*
 * Request holding one guide id; Lombok adds accessors, equality, toString and both constructors.
 */
package com.quatatec.members.facade.es.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class SearchFriendsRequest {

    private Long guideId;
}
