// Stand-in for the maker's alipayfacade service: the kinds of Alipay mini programs of a brand.
package com.quatatec.alipayfacade.models.enums;

public enum MiniProgramTypeEnum {
    MEMBER_CENTER("1");

    private final String code;

    MiniProgramTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
