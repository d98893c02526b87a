/*
 * Outcome of an open-card operation: 0 card already open, 1 bound a card, 2 registered a new card.
 */
package com.quatatec.members.facade.enums;

public enum OpenCardOperateType {
    ALREADY_OPEN_CARD(0), // 已开卡
    BIND_CARD(1), // 绑卡
    REGISTER_CARD(2); // 注册开卡

    private final Integer code;

    OpenCardOperateType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
