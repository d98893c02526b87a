/*
 * Integral error codes with messages. 30001 reports that a member has too little integral.
 */
package com.quatatec.members.facade.enums;

public enum IntegralResponseEnum {
    MEMBER_INTEGRAL_NOT_ENOUGH(30001, "会员积分不足");

    private final int code;
    private final String msg;

    IntegralResponseEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
