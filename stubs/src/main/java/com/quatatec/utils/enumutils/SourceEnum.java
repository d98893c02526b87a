package com.quatatec.utils.enumutils;

// Stand-in for the maker's utils library enum com.quatatec.utils.enumutils.SourceEnum: the member's source.

public enum SourceEnum {
    LOVE("love");

    private final String type;

    SourceEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
