/*
 * Offline modules. INTEGRALRECORD takes bit value 1, so a combined mask such as 3 includes it,
 * because 3 & 1 == 1.
 */
package com.quatatec.members.facade.enums;

/**
 * 线下模块, 编码按位组合
 */
public enum RpcOfflineMoudleEnum {
    INTEGRALRECORD(1); // 积分记录

    private final Integer code;

    RpcOfflineMoudleEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
