package com.quatatec.members.facade.enums;

public enum WxBindStatusEnum {
    UN_WX_BIND(0, "未绑定微信"),
    WX_BIND(1, "已绑定微信");

    private final Integer code;
    private final String msg;

    WxBindStatusEnum(Integer code, String msg) {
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
