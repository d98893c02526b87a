/*
 * Key fields for finding a member's friend records; none are validated, so any may be null.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

/**
 * 会员好友查询条件Vo
 */
@Data
public class MemberFriendsKeyQueryVo {
    private Long sysCompanyId;
    private Long brandId;
    private String memberCode;
    private String wxOpenId;
    private String wxUnionId;
    private String externalUserId;
}
