package com.quatatec.members.facade.enums;

public enum ExtendOfflinePropertyEnum {
    BABYBIRTHDAY("BABYBIRTHDAY", "宝宝生日"),
    EUCURRENCY("EUCURRENCY", "欧币");

    private final String code;
    private final String msg;

    ExtendOfflinePropertyEnum(String code, String msg) {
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
