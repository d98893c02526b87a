package com.quatatec.members.facade.enums;

public enum EvaluateStatusEnum {
    NOT_EVALUATE(0, "未评价");

    private final Integer code;
    private final String msg;

    EvaluateStatusEnum(Integer code, String msg) {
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
