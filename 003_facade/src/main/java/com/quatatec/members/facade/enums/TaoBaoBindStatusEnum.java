package com.quatatec.members.facade.enums;

public enum TaoBaoBindStatusEnum {
    UN_TAOBAO_BIND(0, "未绑定"),
    TAOBAO_BIND(1, "已绑定"),
    TAOBAO_REMOVE_BIND(2, "已解绑");

    private final Integer code;
    private final String msg;

    TaoBaoBindStatusEnum(Integer code, String msg) {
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
