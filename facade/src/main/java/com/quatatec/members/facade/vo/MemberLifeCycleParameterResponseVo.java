/*
 * Holds per-stage member counts as nullable Integers, so an absent stage reads as null rather than
 * zero.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

/**
 * @Description 会员人群各阶段数量 responseVo
 */
@Data
public class MemberLifeCycleParameterResponseVo {
    private Integer newMember;
    private Integer activeMember;
    private Integer silenceMember;
    private Integer closetoSleepMember;
    private Integer sleepMember;

}
