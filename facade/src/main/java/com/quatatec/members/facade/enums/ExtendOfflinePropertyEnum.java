/*
 * Offline extended property keys. Each code equals its constant name, for example BABYBIRTHDAY.
 */
package com.quatatec.members.facade.enums;

public enum ExtendOfflinePropertyEnum {
    BABYBIRTHDAY("BABYBIRTHDAY"), // 宝宝生日
    EUCURRENCY("EUCURRENCY"); // 欧币

    private final String code;

    ExtendOfflinePropertyEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
