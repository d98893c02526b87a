/*
 * Source of a card status change; only code 1, the mini program, exists.
 */
package com.quatatec.members.facade.enums;

public enum MemberCardStatusModifySourceEnum {
    FROM_APPLET(1); // 小程序

    private final Integer code;

    MemberCardStatusModifySourceEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
