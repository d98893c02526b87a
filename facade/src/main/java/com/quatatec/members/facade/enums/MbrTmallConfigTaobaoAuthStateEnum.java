/*
 * Records Tmall authorization state as code 1 or 2 with a message, and looks up a message from a
 * code.
 */
package com.quatatec.members.facade.enums;

/**
 * 天猫配置表授权信息
 */
public enum MbrTmallConfigTaobaoAuthStateEnum {
    UNAUTHORIZED(1, "未授权"),
    AUTHORIZED(2, "已授权"),
    ;

    /**
     * 编号
     */
    private Integer code;
    /**
     * 消息
     */
    private String msg;

    /**
     * Scans the constants and returns the message of the one whose code equals the argument, so 2
     * yields AUTHORIZED's message; a null or unknown code returns null, not an empty string.
     */
    public static String getMsg(Integer code) {
        for (MbrTmallConfigTaobaoAuthStateEnum c : MbrTmallConfigTaobaoAuthStateEnum
                .values()) {
            if (c.getCode().equals(code)) {
                return c.getMsg();
            }
        }
        return null;
    }

    MbrTmallConfigTaobaoAuthStateEnum(final Integer code, final String msg) {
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
