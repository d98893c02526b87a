/*
 * Holds company and brand IDs plus union ID and external user ID lists as query input; Lombok
 * generates accessors, equality and toString.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@Data
@EqualsAndHashCode
@ToString
public class MemberFriendsListByUnionIdListQueryVo {
    private Long sysCompanyId;

    private Long sysBrandId;

    private List<String> unionIdList;

    private List<String> externalUserIdList;
}
