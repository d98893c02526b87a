/*
 * Error responses for the member system, each pairing a numeric code from 28001 to 28005 with a
 * Chinese message, which are read through the getters.
 */
package com.quatatec.members.facade.constants;

public enum MemberSysResponseEnum{
    UR_MEMBERS_ALREADY_REGISTER(28001, "手机号已注册"),
    UR_MEMBERS_OFFLINE_LOG_ERROR(28002, "线下登录异常"),
    UR_MEMBERS_LEVELID_NOT_FOUND(28003, "线上未配置等级code"),
    UR_MEMBERS_SYS_CONFIG(28004, "会员卡制度未配置"),
    UR_MEMBERS_CARDCODE_NOT_CONFIG(28005, "门店code未配置");

    /**
     * Both fields are set only in the constructor and have no setters, so each constant keeps its
     * pair.
     */
    private int code;
    private String message;

    private MemberSysResponseEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
