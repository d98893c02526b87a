package com.quatatec.members.facade.enums;

public enum MQStateEnum {
    REQUEST_SUCCESS(1, "请求成功"),
    REQUEST_FAILED(2, "请求失败");

    private final Integer code;
    private final String msg;

    MQStateEnum(Integer code, String msg) {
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
