package com.quatatec.members.facade.enums;

public enum CardStatusEnum {
    NOT_BIND_CARD(0, "未绑卡"),
    ALREADY_BIND_CARD(1, "已绑卡");

    private final Integer code;
    private final String msg;

    CardStatusEnum(Integer code, String msg) {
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
