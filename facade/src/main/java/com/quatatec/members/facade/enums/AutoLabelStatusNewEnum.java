/*
 * Two-state status for automatic labels: 0 normal, 1 starting.
 */
package com.quatatec.members.facade.enums;

public enum AutoLabelStatusNewEnum {
    NORMAL(0), // 正常
    STARTING(1); // 启动中

    private final Integer status;

    AutoLabelStatusNewEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
