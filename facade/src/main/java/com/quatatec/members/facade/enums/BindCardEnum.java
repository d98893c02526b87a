/*
 * Bind-card outcome codes: 1 already bound, 2 bound now, 3 failed.
 */
package com.quatatec.members.facade.enums;

public enum BindCardEnum {
    ALREADY_BIND_CARD(1), // 已绑卡
    SUCCESS_BIND_CARD(2), // 绑卡成功
    FAILED_BIND_CARD(3); // 绑卡失败

    private final Integer code;

    BindCardEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
