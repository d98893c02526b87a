/*
 * Member list ordering modes: 1 by integral, 2 by latest purchase time.
 */
package com.quatatec.members.facade.enums;

public enum OrderTypeEnum {
    ORDER_BY_INTEGRAL(1), // 按积分排序
    ORDER_BY_LAST_BUY_TIME(2); // 按最近消费时间排序

    private final Integer code;

    OrderTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
