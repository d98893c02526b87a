/*
 * Universal binding channel action; only code 1, bind, exists.
 */
package com.quatatec.members.facade.enums;

public enum UniversalBindChannelEnum {
    BIND_CHANNEL(1); // 绑定

    private final Integer code;

    UniversalBindChannelEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
