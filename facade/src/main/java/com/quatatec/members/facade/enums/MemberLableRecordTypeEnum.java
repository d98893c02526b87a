/*
 * Label record types; only code 1, for WeChat labels, exists.
 */
package com.quatatec.members.facade.enums;

public enum MemberLableRecordTypeEnum {
    WX(1); // 微信标签

    private final Integer code;

    MemberLableRecordTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
