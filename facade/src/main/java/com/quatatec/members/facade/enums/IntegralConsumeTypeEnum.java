/*
 * States of an integral consume call: 0 pending, 1 success, 2 offline failed, 3 online failed
 * after offline success, 4 unknown error.
 */
package com.quatatec.members.facade.enums;

public enum IntegralConsumeTypeEnum {
    DEFAULT(0), // 待处理
    SUCCESS(1), // 成功
    OFFLINE_FAILED_BEFORE(2), // 线下失败
    ONLINE_FAILED_AFTER_OFFLINE(3), // 线下成功后线上失败
    UNKNOW(4); // 未知错误

    private final Integer code;

    IntegralConsumeTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
