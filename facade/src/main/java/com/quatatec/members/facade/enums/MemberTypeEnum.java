/*
 * Member types with string codes; "0" marks a non-WeChat member.
 */
package com.quatatec.members.facade.enums;

public enum MemberTypeEnum {
    NO_WECHAT_MEMBER("0"); // 非微信会员

    private final String code;

    MemberTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
