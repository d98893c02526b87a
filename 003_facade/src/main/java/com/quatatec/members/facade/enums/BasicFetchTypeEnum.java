package com.quatatec.members.facade.enums;

public enum BasicFetchTypeEnum {
    ADD(1, "增量"),
    ALL(2, "全量");

    private final Integer code;
    private final String msg;

    BasicFetchTypeEnum(Integer code, String msg) {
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
