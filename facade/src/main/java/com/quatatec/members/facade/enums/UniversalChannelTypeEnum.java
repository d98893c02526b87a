/*
 * Channel types for universal binding. The integer codes are declared out of numeric order (12,
 * 11, 15, 6, 10, 14), so ordinal() never equals the code.
 */
package com.quatatec.members.facade.enums;

/**
 * 通用绑定渠道类型; 编码与会员开卡渠道(OpenCardChannelEnum)一致
 */
public enum UniversalChannelTypeEnum {
    NX_CHANNEL(12), // 南讯渠道
    YOUZAN_CHANNEL(11), // 有赞微商城
    OFFICIAL_WEBSITE_CHANNEL(15), // 官网
    QUATATEC_CHANNEL(6), // 商帆微商城
    OTHER_CHANNEL(10), // 其它
    SF_NEW_MALL(14); // 商帆新微商城

    private final Integer code;

    UniversalChannelTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
