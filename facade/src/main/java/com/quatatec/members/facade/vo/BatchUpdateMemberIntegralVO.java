/*
 * Carries one integral change, given by type, amount and detail, for a list of member integral
 * entries.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.util.List;

/**
 * 会员积分批量更新VO
 */
@Data
public class BatchUpdateMemberIntegralVO {
    private List<MemberIntegralInfoVO> memberIntegralInfoVOS;
    private Integer changeType;
    private Integer changeIntegral;
    private String changeDetail;

}
