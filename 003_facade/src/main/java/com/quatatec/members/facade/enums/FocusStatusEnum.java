package com.quatatec.members.facade.enums;

public enum FocusStatusEnum {
    FOCUS(1, "已关注");

    private final Integer code;
    private final String msg;

    FocusStatusEnum(Integer code, String msg) {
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
