/*
 * Names the kinds of data fetch; each constant carries a message string returned by getMsg.
 */
package com.quatatec.members.facade.enums;

public enum FetchBusinessWay {
    /**
     * Each message equals its constant name except MEMBER_ORDER_PAYMENT_FETCH, whose message is
     * MEMBER_PAYMENT_FETCH, so name() and getMsg() differ for that one constant.
     */
    MEMBER_CARD_FETCH("MEMBER_CARD_FETCH"), MEMBER_INTEGRAL_FETCH("MEMBER_INTEGRAL_FETCH"),
    INTEGRAL_FETCH("INTEGRAL_FETCH"), ORDER_FETCH("ORDER_FETCH"), ORDER_DETAIL_FETCH("ORDER_DETAIL_FETCH"),
    CONSUME_BEHAVIOR_FETCH("CONSUME_BEHAVIOR_FETCH"),EU_CURRENCY_FETCH("EU_CURRENCY_FETCH"),MEMBER_RELATION_FETCH("MEMBER_RELATION_FETCH"),
    MEMBER_ORDER_PAYMENT_FETCH("MEMBER_PAYMENT_FETCH"),
    ;

    public String getMsg() {
        return msg;
    }

    private final String msg;

    FetchBusinessWay(String msg) {
        this.msg = msg;
    }
}
