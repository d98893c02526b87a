package com.quatatec.utils.enumutils;

// Stand-in for the maker's utils library enum com.quatatec.utils.enumutils.MbrStatusFlagEnum: black/white list flag of a member (1 black, 2 white, as in MbrStatusPO).

public enum MbrStatusFlagEnum {
    BLOCKLIST(1), ALLOWLIST(2);

    private final Integer type;

    MbrStatusFlagEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
