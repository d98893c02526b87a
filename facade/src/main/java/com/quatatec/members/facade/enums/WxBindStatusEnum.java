/*
 * Maps the two WeChat binding states to the Integer codes 0 and 1, which callers read back through
 * getCode.
 */
package com.quatatec.members.facade.enums;

public enum WxBindStatusEnum {
    UN_WX_BIND(0), // 未绑定微信
    WX_BIND(1); // 已绑定微信

    private final Integer code;

    WxBindStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
