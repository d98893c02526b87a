/*
 * Account binding state: 0 never bound, 1 bound, 2 unbound after binding.
 */
package com.quatatec.members.facade.enums;

public enum TaoBaoBindStatusEnum {
    UN_TAOBAO_BIND(0), // 未绑定
    TAOBAO_BIND(1), // 已绑定
    TAOBAO_REMOVE_BIND(2); // 已解绑

    private final Integer code;

    TaoBaoBindStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
