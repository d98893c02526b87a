/*
 * Order origin codes with display names: 1 for a physical store, 2 for the online mall.
 */
package com.quatatec.members.facade.enums;

public enum OrderFromEnum {
    OFFLINE(1, "实体店"),
    ONLINE(2, "线上商城");

    private final Integer code;
    private final String msg;

    OrderFromEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public static String getOrderFromName(Integer code) {
        for (OrderFromEnum e : values()) {
            // A null or unknown code, for example 3, leaves the loop and returns null.
            if (e.code.equals(code)) {
                return e.msg;
            }
        }
        return null;
    }
}
