/*
 * Turns a card's code type into Alipay's write-off code. The fields have no getters, so
 * getWriteOffTypeCode is the only way to read them.
 */
package com.quatatec.members.facade.enums.alipay.electcard;

/**
 * 支付宝会员卡核销方式: type 为卡的码类型, code 为支付宝 write_off_type
 */
public enum AlipayElectCardTemplateWriteOffTypeEnum {
    BARCODE("barcode", "0"),
    QRCODE("qrcode", "1");

    private final String code;
    private final String type;

    AlipayElectCardTemplateWriteOffTypeEnum(String code, String type) {
        this.code = code;
        this.type = type;
    }

    public static String getWriteOffTypeCode(String type) {
        // Type "0" yields "barcode" and "1" yields "qrcode". Any other string, null included,
        // matches no constant and the method returns null.
        for (AlipayElectCardTemplateWriteOffTypeEnum e : values()) {
            if (e.type.equals(type)) {
                return e.code;
            }
        }
        return null;
    }
}
