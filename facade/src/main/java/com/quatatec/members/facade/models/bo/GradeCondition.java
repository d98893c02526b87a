/*
 * Holds four member-grade counts twice over, as plain ints and as AtomicIntegers that each start
 * at zero per instance; Lombok generates accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @desc: 会员等级中间类
 **/
@Data
public class GradeCondition {
    private int checkMemberCount;
    private int keepMemberCount;
    private int lowerMemberCount;
    private int failMemberCount;
    /**
     * AtomicInteger counts can be incremented from several threads without locking; the int fields
     * lack that guarantee.
     */
    private AtomicInteger checkMemberCountAi = new AtomicInteger(0);
    private AtomicInteger keepMemberCountAi = new AtomicInteger(0);
    private AtomicInteger lowerMemberCountAi = new AtomicInteger(0);
    private AtomicInteger failMemberCountAi = new AtomicInteger(0);


}
