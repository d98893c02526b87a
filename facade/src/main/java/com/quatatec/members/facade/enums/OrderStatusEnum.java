/*
 * Order states with string codes; "1" means awaiting evaluation.
 */
package com.quatatec.members.facade.enums;

public enum OrderStatusEnum {
    WAIT_EVALUATE("1"); // 待评价

    private final String code;

    OrderStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
