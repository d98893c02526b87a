/*
 * Maps each member-service outcome to a fixed int code and message. The fields are final, so each
 * pair cannot change after the enum loads.
 */
package com.quatatec.members.facade.constants;

/**
 * 会员服务自有的返回码; SUCCESS/FAILED 与通用返回码取值相同(0/-1)
 */
public enum SysResponseEnum {
    SUCCESS(0, "操作成功"),
    FAILED(-1, "操作失败"),
    /**
     * -2 marks a repeated operation, so it stays distinct from the plain failure -1.
     */
    REPEAT_FAILED(-2, "重复操作"),
    USER_APPLET_BINDING_CARD_FAIL_WINDOW(2005, "小程序绑卡失败,弹窗提示");

    private final int code;
    private final String message;

    SysResponseEnum(int code, String message) {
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
