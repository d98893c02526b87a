/*
 * Promotion channels with string codes "0" to "3" and display names, where "0" means none. The
 * codes are strings, so they are compared as text.
 */
package com.quatatec.members.facade.enums;

public enum GeneralizeChannelEnum {
    NO("0", "无"),
    GUIDE_QR_CODE("1", "导购二维码"),
    STORE_QR_CODE("2", "门店二维码"),
    MEMBER_INVITATION("3", "会员邀请");

    private final String code;
    private final String msg;

    GeneralizeChannelEnum(String code, String msg) {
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
