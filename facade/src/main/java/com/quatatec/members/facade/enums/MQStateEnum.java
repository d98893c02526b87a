/*
 * Outcome of a message-queue request: 1 succeeded, 2 failed.
 */
package com.quatatec.members.facade.enums;

public enum MQStateEnum {
    REQUEST_SUCCESS(1), // 请求成功
    REQUEST_FAILED(2); // 请求失败

    private final Integer code;

    MQStateEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
