/*
 * Translates a button jump setting into the url_type code Alipay expects, with getUrlTypeCode
 * matching on the type string.
 */
package com.quatatec.members.facade.enums.alipay.electcard;

/**
 * 支付宝会员卡按钮跳转类型: code 为支付宝 url_type, type 为按钮跳转设置(redirect, "0" 跳小程序)
 */
public enum AlipayElectCardTemplateActionInfoUrlTypeEnum {
    URL("url", "1"),
    MINI_APP_URL("miniAppUrl", "0");

    private final String code;
    private final String type;

    AlipayElectCardTemplateActionInfoUrlTypeEnum(String code, String type) {
        this.code = code;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public static String getUrlTypeCode(String type) {
        // Scans the constants in declaration order. "0" gives "miniAppUrl" and "1" gives "url".
        // null or any other string gives null, because e.type.equals(null) is false.
        for (AlipayElectCardTemplateActionInfoUrlTypeEnum e : values()) {
            if (e.type.equals(type)) {
                return e.code;
            }
        }
        return null;
    }
}
