package com.quatatec.members.facade.enums;

/**
 * 通用绑定渠道类型; 编码与会员开卡渠道(OpenCardChannelEnum)一致
 */
public enum UniversalChannelTypeMappingEnum {
    OFFICIAL_WEBSITE_CHANNEL(15, "官网", 15L),
    QUATATEC_CHANNEL(6, "商帆微商城", 6L),
    OTHER_CHANNEL(10, "其它", 10L),
    WEIMOB_CHANNEL(8, "微盟微商城", 8L);

    private final Integer channelType;
    private final String msg;
    /**
     * 对应的会员开卡渠道(OpenCardChannelEnum 编码)
     */
    private final Long mbrChannelId;

    UniversalChannelTypeMappingEnum(Integer channelType, String msg, Long mbrChannelId) {
        this.mbrChannelId = mbrChannelId;
        this.channelType = channelType;
        this.msg = msg;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public Long getMbrChannelId() {
        return mbrChannelId;
    }

    public String getMsg() {
        return msg;
    }
}
