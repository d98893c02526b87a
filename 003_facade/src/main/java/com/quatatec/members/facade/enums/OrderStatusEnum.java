package com.quatatec.members.facade.enums;

public enum OrderStatusEnum {
    WAIT_EVALUATE("1", "待评价");

    private final String code;
    private final String msg;

    OrderStatusEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
