package com.quatatec.utils.enumutils;

// Stand-in for the maker's utils library enum com.quatatec.utils.enumutils.CouponStatusEnum: status of a coupon (20 unused, 25 expired, as in CouponEntityPO).

public enum CouponStatusEnum {
    UNUSED(20), OVERDUE(25);

    private final Integer type;

    CouponStatusEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
