package com.quatatec.members.facade.enums;

/**
 * 线下模块, 编码按位组合
 */
public enum RpcOfflineMoudleEnum {
    INTEGRALRECORD(1, "积分记录");

    private final Integer code;
    private final String msg;

    RpcOfflineMoudleEnum(Integer code, String msg) {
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
