/*
 * Maps each club or group brand code to its display name. The codes are hyphenated strings such as
 * "VG-CLUB", not the constant names.
 */
package com.quatatec.members.facade.enums.vg;

public enum  VGBrandCodeEnum {

    JH("JH","锦泓集团"),
    MALL_CLUB("MALL-CLUB","集团商城俱乐部"),
    YJ_CLUB("YJ-CLUB","云锦"),
    TW_CLUB("TW-CLUB","Teenie Weenie"),
    VG_CLUB("VG-CLUB","Vgrass"),
    TN_CLUB("TN-CLUB","TW男装俱乐部"),
    TZ_CLUB("TZ-CLUB","TW童装俱乐部"),
    TT_CLUB("TT-CLUB","TW女装俱乐部");

    /**
     * Codes like "MALL-CLUB" contain a hyphen, so they differ from name() and must be read through
     * this getter.
     */
    private String brandCode;

    private String brandName;

    VGBrandCodeEnum(String brandCode, String brandName) {
        this.brandCode = brandCode;
        this.brandName = brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }
}
