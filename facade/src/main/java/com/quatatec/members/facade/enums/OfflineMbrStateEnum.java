/*
 * Offline member state; code 1 means bound.
 */
package com.quatatec.members.facade.enums;

public enum OfflineMbrStateEnum {
    BINDING(1); // 绑定

    private final Integer code;

    OfflineMbrStateEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
