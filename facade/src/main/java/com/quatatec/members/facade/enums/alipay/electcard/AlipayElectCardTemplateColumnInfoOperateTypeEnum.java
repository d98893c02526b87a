/*
 * Holds the two column operate codes, staticInfo and openWeb, exposed only through getCode, with
 * no reverse lookup.
 */
package com.quatatec.members.facade.enums.alipay.electcard;

public enum AlipayElectCardTemplateColumnInfoOperateTypeEnum {
    STATIC_INFO("staticInfo"), // 静态信息
    OPEN_WEB("openWeb"); // 打开网页

    private final String code;

    AlipayElectCardTemplateColumnInfoOperateTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
