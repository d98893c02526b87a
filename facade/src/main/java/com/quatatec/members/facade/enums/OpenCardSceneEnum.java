package com.quatatec.members.facade.enums;

/**
 * 开卡场景; SELF_CHOOSE 取值最大, 调用方按 >= 比较
 */
public enum OpenCardSceneEnum {
    DEFAULT(0), // 默认
    SCAN_QR_CODE(1), // 扫码开卡
    BIND_CARD(2), // 绑卡
    SELF_CHOOSE(3); // 自选

    private final Integer code;

    OpenCardSceneEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
