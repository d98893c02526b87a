package com.quatatec.members.facade.enums;

public enum MemberTypeEnum {
    NO_WECHAT_MEMBER("0", "非微信会员");

    private final String code;
    private final String msg;

    MemberTypeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
