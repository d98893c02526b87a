/*
 * Checks required arguments and stops the call with MemberException on the first null or blank
 * one.
 */
package com.quatatec.members.service.valid;

import com.quatatec.members.facade.exception.MemberException;

/**
 * 参数非空校验.
 */
public class ParamValidation {

    /** 任一参数为 null 或空白字符串时抛 MemberException */
    public static void paramsValidate(Object... params) {
        if (params == null) {
            throw new MemberException("参数不能为空");
        }
        for (int i = 0; i < params.length; i++) {
            if (isNull(params[i])) {
                // The position is 1-based, so a blank second argument reports 第2个.
                throw new MemberException("参数不能为空, 第" + (i + 1) + "个参数为空");
            }
        }
    }

    /** null 或空白字符串 */
    public static boolean isNull(Object param) {
        // Only character sequences are checked for blankness; other types fail only when null.
        return param == null || (param instanceof CharSequence && param.toString().trim().isEmpty());
    }
}
