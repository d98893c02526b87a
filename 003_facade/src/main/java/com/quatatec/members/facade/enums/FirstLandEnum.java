package com.quatatec.members.facade.enums;

public enum FirstLandEnum {
    FIRST_LAND(1, "首次登录");

    private final Integer code;
    private final String msg;

    FirstLandEnum(Integer code, String msg) {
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
