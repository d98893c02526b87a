package com.quatatec.members.facade.enums;

public enum OfflineMbrStateEnum {
    BINDING(1, "绑定");

    private final Integer code;
    private final String msg;

    OfflineMbrStateEnum(Integer code, String msg) {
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
