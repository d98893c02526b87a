// Stand-in for the maker's alipayfacade service: the kinds of Alipay public accounts (the mini program is "2").
package com.quatatec.alipayfacade.models.enums;

public enum AlipayPublicTypeEnum {
    MINI("2");

    private final String code;

    AlipayPublicTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
