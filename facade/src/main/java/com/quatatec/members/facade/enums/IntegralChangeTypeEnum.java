/*
 * Integral change directions with string codes: "1" for spending, "2" for income. The message
 * lookup builds on the enum lookup.
 */
package com.quatatec.members.facade.enums;

/**
 * 积分变动类型 1.支出,2.收入
 */
public enum IntegralChangeTypeEnum {
    Expend("1", "支出"),
    INCOME("2", "收入");

    private final String code;
    private final String msg;

    IntegralChangeTypeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static IntegralChangeTypeEnum getIntegralChangeTypeEnum(String code) {
        for (IntegralChangeTypeEnum e : values()) {
            // Calling equals on the constant's side means a null code returns null instead of
            // throwing.
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }

    public static String getIntegralChangeTypeMsg(String code) {
        // Passes the lookup's null through, so for example "3" gives null rather than a message.
        IntegralChangeTypeEnum e = getIntegralChangeTypeEnum(code);
        return e == null ? null : e.msg;
    }
}
