package com.quatatec.members.facade.enums;

public enum MemberCardStatusModifySourceEnum {
    FROM_APPLET(1, "小程序");

    private final Integer code;
    private final String msg;

    MemberCardStatusModifySourceEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
