/*
 * Holds a single evaluation state, 0 for not yet evaluated.
 */
package com.quatatec.members.facade.enums;

public enum EvaluateStatusEnum {
    NOT_EVALUATE(0); // 未评价

    private final Integer code;

    EvaluateStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
