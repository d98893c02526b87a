/*
 * Holds a single login marker, code 1 for a first login.
 */
package com.quatatec.members.facade.enums;

public enum FirstLandEnum {
    FIRST_LAND(1); // 首次登录

    private final Integer code;

    FirstLandEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
