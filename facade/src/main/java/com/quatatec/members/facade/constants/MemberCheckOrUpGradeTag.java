/*
 * Tag strings that mark a member operation as either a grade upgrade or a grade check.
 */
package com.quatatec.members.facade.constants;

public interface MemberCheckOrUpGradeTag {
    //会员升级标签
    String UP_GRADE="upGrade";
    String CHECK_GRADE="checkGrade";
}
