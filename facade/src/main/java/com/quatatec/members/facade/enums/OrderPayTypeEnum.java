/*
 * Lists the order payment methods as Integer codes 1 to 11, in order and without gaps, each with a
 * Chinese name. Callers match codes themselves, since no lookup method is defined here.
 */
package com.quatatec.members.facade.enums;

public enum OrderPayTypeEnum {

    FREE_COUPON(1, "免费券"),
    INTEGRAL_INSTEAD_CASH(2, "积分抵现"),
    MARKET_COUPON(3, "商场券"),
    CASH_COUPON(4, "现金券"),
    STORAGE_CARD(5, "储值卡"),
    BANK_CARD(6, "银行卡"),
    WECHAT(7, "微信"),
    ALIPAY(8, "支付宝"),
    CASH(9, "现金"),
    RECHARGE_CARD(10, "会员储值卡"),
    YUNSHANFU(11, "云闪付"),
    ;


    private Integer code;

    private String payType;

    private OrderPayTypeEnum(Integer code, String payType) {
        this.code = code;
        this.payType = payType;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

}
