package com.quatatec.members.facade.enums;

public enum OrderTypeEnum {
    ORDER_BY_INTEGRAL(1, "按积分排序"),
    ORDER_BY_LAST_BUY_TIME(2, "按最近消费时间排序");

    private final Integer code;
    private final String msg;

    OrderTypeEnum(Integer code, String msg) {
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
