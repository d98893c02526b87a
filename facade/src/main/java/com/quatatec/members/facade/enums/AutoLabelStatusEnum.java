/*
 * Status of an automatic label: 0 normal, 1 calculating, 2 writing. getStatus returns the boxed
 * Integer.
 */
package com.quatatec.members.facade.enums;

public enum AutoLabelStatusEnum {
    NORMAL(0), // 正常
    CALCULATE(1), // 计算中
    WRITE(2); // 写入中

    private final Integer status;

    AutoLabelStatusEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
