/*
 * Names the channels through which a membership card was opened, keyed by Long codes.
 * getOpenCardChanneMessage turns a code into its Chinese label, and the getters and setters expose
 * the raw pair.
 */
package com.quatatec.members.facade.enums;

/**
 * Codes run consecutively from 1 to 16.
 */
public enum OpenCardChannelEnum {

    OFFLINE_CHANNEL(1L, "线下渠道"),
    WECHAT_CHANNEL(2L, "微信会员中心小程序"),
    ALIPAY_CHANNEL(3L, "支付宝会员中心小程序"),
    TAOBAO_CHANNEL(4L, "天猫商城"),
    ELECTCARD_CHANNEL(5L, "微信电子会员卡"),
    MALL(6L, "商帆微商城"),
    IMPORT_CHANNEL(7L, "手工导入"),
    MALL_WEIMOB_CHANNEL(8L, "微盟微商城"),
    EHR(9L, "EHR"),
    OTHER_CHANNEL(10L, "其它"),
    YOUZAN_CHANNEL(11L, "有赞微商城"),
    NANXUN_CHANNEL(12L, "南讯渠道"),
    ALIPAY_ELECTCARD_CHANNEL(13L, "支付宝电子会员卡"),
    SF_NEW_MALL(14L, "商帆新微商城"),
    OFFICIAL_WEBSITE_CHANNEL(15L, "官网"),
    SMALL_SHOP_CHANNEL(16L, "视频号小店"),
    ;

    private Long code;

    private String msg;

    private OpenCardChannelEnum(Long code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the label of the first constant whose code equals the argument, so 12L gives the
     * label of NANXUN_CHANNEL. A null or unmatched code, such as 0L or 17L, returns an empty
     * string, never null.
     */
    public static String getOpenCardChanneMessage(Long code) {
        for (OpenCardChannelEnum type : OpenCardChannelEnum.values()) {
            // The comparison uses Long.equals, so it compares values rather than object identity,
            // even for codes outside the small-value cache.
            if (type.getCode().equals(code)) {
                return type.getMsg();
            }
        }
        return "";
    }
}
