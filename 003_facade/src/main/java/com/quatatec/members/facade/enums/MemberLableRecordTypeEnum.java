package com.quatatec.members.facade.enums;

public enum MemberLableRecordTypeEnum {
    WX(1, "微信标签");

    private final Integer code;
    private final String msg;

    MemberLableRecordTypeEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
