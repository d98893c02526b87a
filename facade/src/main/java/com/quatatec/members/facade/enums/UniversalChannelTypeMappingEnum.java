/*
 * Pairs each universal channel type with a member channel id. In every constant both hold the same
 * number, one as Integer and one as Long, for example 15 and 15L.
 */
package com.quatatec.members.facade.enums;

/**
 * 通用绑定渠道类型; 编码与会员开卡渠道(OpenCardChannelEnum)一致
 */
public enum UniversalChannelTypeMappingEnum {
    OFFICIAL_WEBSITE_CHANNEL(15, 15L), // 官网
    QUATATEC_CHANNEL(6, 6L), // 商帆微商城
    OTHER_CHANNEL(10, 10L), // 其它
    WEIMOB_CHANNEL(8, 8L); // 微盟微商城

    /**
     * Holds the same number as mbrChannelId but boxed as Integer, so Integer.equals(Long) between
     * the two is false.
     */
    private final Integer channelType;
    /**
     * 对应的会员开卡渠道(OpenCardChannelEnum 编码)
     */
    private final Long mbrChannelId;

    UniversalChannelTypeMappingEnum(Integer channelType, Long mbrChannelId) {
        this.mbrChannelId = mbrChannelId;
        this.channelType = channelType;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public Long getMbrChannelId() {
        return mbrChannelId;
    }
}
