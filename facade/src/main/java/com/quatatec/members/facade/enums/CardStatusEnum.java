package com.quatatec.members.facade.enums;

/**
 * Card binding state of a member: 0 not bound, 1 bound.
 */
public enum CardStatusEnum {
    NOT_BIND_CARD(0), // 未绑卡
    ALREADY_BIND_CARD(1); // 已绑卡

    private final Integer code;

    CardStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
