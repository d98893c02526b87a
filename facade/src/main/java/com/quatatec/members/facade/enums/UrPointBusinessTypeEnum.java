/*
 * Point business types with string codes "4", "5", "11" and "12": adjust down, adjust up, offline
 * mall consume and offline mall refund.
 */
package com.quatatec.members.facade.enums;

public enum UrPointBusinessTypeEnum {
    ADJUST_MINUS("4"), // 调整减少
    ADJUST_PLUS("5"), // 调整增加
    UR_OFFLINE_MALL_CONSUME("11"), // 线下商城消费
    UR_OFFLINE_MALL_REFUND("12"); // 线下商城退款

    private final String type;

    UrPointBusinessTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
