/*
 * Declares one execute call on a string argument that may throw ParseException.
 */
package com.quatatec.members.facade.service.inner;

import java.text.ParseException;

/**
 * 单个能够店铺进行升降级操作
 *
 */
public interface MemberCheckOrUpGradeService {
    public void execute(String pmqMap) throws ParseException;
}
