/*
 * Numeric status codes 0, 1 and 2 for a points recharge record, each paired with a label.
 */
package com.quatatec.members.facade.enums.vg;

public enum VGIntegralRechargeRecordStatusEnum {
    NO_PAY(0,"未支付"),
    ACCOUNT_PAID(1,"已付款"),
    POINTS_RECEIVED(2,"积分已到账");

    /**
     * Numeric status value, which here equals each constant's ordinal().
     */
    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    VGIntegralRechargeRecordStatusEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
