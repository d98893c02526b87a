/*
 * Batch label operations: code 1 batch-adds labels and code 2 batch-removes them. Each has a
 * display description.
 */
package com.quatatec.members.facade.enums;

public enum BatchLabelEnum {
    ADD_LABEL(1, "批量打标签"),
    REMOVE_LABEL(2, "批量移除标签");

    private final Integer code;
    private final String desc;

    BatchLabelEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
