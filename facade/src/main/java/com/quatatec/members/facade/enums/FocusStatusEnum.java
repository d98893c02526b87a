/*
 * Holds a single follow state, code 1 for followed.
 */
package com.quatatec.members.facade.enums;

public enum FocusStatusEnum {
    FOCUS(1); // 已关注

    private final Integer code;

    FocusStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
