package com.quatatec.utils.enumutils;

// Stand-in for the maker's utils library enum com.quatatec.utils.enumutils.ChannelEnum: the member's channel.

public enum ChannelEnum {
    WECHAT("wechat");

    private final String type;

    ChannelEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
