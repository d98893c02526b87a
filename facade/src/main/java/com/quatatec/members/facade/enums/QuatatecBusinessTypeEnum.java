/*
 * Catalogs business type codes with Chinese descriptions. getBusinessTypeMessage returns the
 * description for a code, getBusinessTypeEnum returns the constant itself, and toJson exports
 * every constant for display. Both lookups scan values() linearly with exact equals, so a null or
 * unknown code matches nothing. The message lookup then gives an empty string and the enum lookup
 * gives null.
 */
package com.quatatec.members.facade.enums;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Codes are "quatatec-" plus a number, matched exactly. They are neither contiguous nor sorted: 41,
 * 111 and 112 are unused, and 42 comes last. So never derive a code from ordinal() or position.
 */
public enum QuatatecBusinessTypeEnum {
    INTEGER_PAST_DUE("quatatec-1","积分过期"),
    INTEGER_RESERVE("quatatec-2","保留原积分"),
    INTEGER_REST("quatatec-3","积分清零"),
    INTEGER_ADJUST_EXPEND("quatatec-4","手动调整支出"),
    INTEGER_ADJUST_INCOME("quatatec-5","手动调整获取"),
    INTEGER_CONSUME_INCOME("quatatec-6","商品消费获取"),
    INTEGER_EXCHANGE_EXPEND("quatatec-7","积分兑换支出"),
    INTEGER_GAME_EXPEND("quatatec-8","游戏消耗支出"),
    ACTIVITY_TYPE_REGISGER("quatatec-9","开卡活动"),
    ACTIVITY_TYPE_SMART("quatatec-10","智能营销活动"),
    ACTIVITY_TYPE_UPGRADE("quatatec-11","升级活动"),
    ACTIVITY_TYPE_QRCODE("quatatec-12","扫码领券活动"),
    ACTIVITY_TYPE_MANUAL("quatatec-13","手动领券活动"),
    ACTIVITY_TYPE_ORDER("quatatec-14","消费活动"),
    ACTIVITY_TYPE_SIGNIN("quatatec-15","签到活动"),
    ACTIVITY_TYPE_BIRTHDAY("quatatec-16","生日活动"),
    TASK_TYPE_PREFECT("quatatec-17","完善资料任务"),
    TASK_TYPE_SHARE("quatatec-18","微信分享任务"),
    TASK_TYPE_COMSUMPTION_MONEY("quatatec-19","消费金额任务"),
    TASK_TYPE_COMSUMPTION_COUNT("quatatec-20","消费次数任务"),
    TASK_TYPE_INVITATION_OPENCARD("quatatec-21","邀请开卡任务"),
    TASK_TYPE_MEMORIAL_DAY("quatatec-22","纪念日活动"),
    TASK_TYPE_EVALUATE_AWARD("quatatec-23","评价奖励活动"),
    OFFLINE_HAND_TYPE("quatatec-24","线下手动调整"),
    OFFLINE_ACTIVITY_TYPE("quatatec-25","线下活动调整"),
    INTEGRAL_EXCHANGE_COUPON("quatatec-26","积分兑换券"),
    SOCIAL_AFFAIR("quatatec-27","转盘活动"),
    RED_PACKET_EXPAND_ACTIVIEY("quatatec-28","红包膨胀活动"),
    SMASH_EGG_ACTIVITY("quatatec-29","砸金蛋活动"),
    INTEGRAL_MALL_CONSUME("quatatec-30","积分商城消费积分"),
    INTEGRAL_MALL_RETURN("quatatec-31","积分商城返还积分"),
    ACTIVITY_FIRST_ORDER("quatatec-32","首单开卡活动"),
    ACTIVITY_BABY_BIRTH("quatatec-33","宝宝生日活动"),
    EXCHANGE_OTHER_CONSUME("quatatec-34","兑换有赞积分"),
    MICRO_MALL_DECREASE("quatatec-35","微商城积分扣减"),
    MICRO_MALL_INCREASE("quatatec-36","微商城积分返还"),
    /**
     * This code has two dashes, "quatatec--1", and lookups must pass that exact string.
     */
    COMPENSATION_INTEGRAL("quatatec--1","积分补偿"),
    SHAKE_AND_SHAKE("quatatec-37","摇一摇"),
    RECHARGE_SEND_GIFT("quatatec-38","储值送礼"),
    COMMISSION_EXCHANGE("quatatec-39","佣金兑换"),
    GIFT_EXCHANGE("quatatec-40","天猫消费积分"),

    /**
     * Codes 100 to 110 form a separate group whose constant names start with UR_.
     */
    UR_GIVE_AWAY("quatatec-100","赠送"),
    UR_CONSUME("quatatec-101","消费"),
    UR_SALES_RETURN("quatatec-102","退货"),
    UR_ADJUST_DECREASE("quatatec-103","积分调整减积分"),
    UR_ADJUST_INCREASE("quatatec-104","积分调整增积分"),
    UR_EXCHANGE("quatatec-105","积分兑换"),
    UR_CASH("quatatec-106","积分抵现"),
    UR_CASH_RETURN("quatatec-107","积分抵现返还"),
    /**
     * This shares the description "积分清零" with INTEGER_REST ("quatatec-3"), so a description alone
     * does not identify one type.
     */
    UR_ZERO("quatatec-108","积分清零"),
    UR_RETURN("quatatec-109","赠送退回"),
    UR_OTHER("quatatec-110","其它"),

    /**
     * The BAISON_ group resumes at 113, after the unused 111 and 112.
     */
    BAISON_INITIAL_FILE("quatatec-113","初始建档"),
    BAISON_POINTS_ADJUSTMENT("quatatec-114","积分调整"),
    BAISON_RECHARGE_POINTS("quatatec-115","充值积分"),
    TASK_TYPE_QUESTIONNAIRE("quatatec-42","调查问卷任务");


    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    QuatatecBusinessTypeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static String getBusinessTypeMessage(String code) {
        for (QuatatecBusinessTypeEnum type : QuatatecBusinessTypeEnum.values()) {
            // equals is called on the constant's code, not on the argument, so a null argument
            // cannot throw. It simply matches nothing and the loop runs to the end.
            if (type.getCode().equals(code)) {
                return type.getMsg();
            }
        }
        // A miss such as "quatatec-41" or "quatatec-1 " with a trailing space yields "" here, not
        // null.
        return "";
    }

    public static QuatatecBusinessTypeEnum getBusinessTypeEnum(String code) {
        for (QuatatecBusinessTypeEnum type : QuatatecBusinessTypeEnum.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        // Unlike the message lookup, a miss returns null, so callers must check before calling
        // getCode or getMsg.
        return null;
    }

    /**
     * Builds a new array on each call, with one object per constant in declaration order.
     * TASK_TYPE_QUESTIONNAIRE therefore comes last, and COMPENSATION_INTEGRAL sits between the
     * "quatatec-36" and "quatatec-37" entries.
     */
    public static JSONArray toJson(){
        JSONArray jsonArray = new JSONArray();
        for(QuatatecBusinessTypeEnum e : QuatatecBusinessTypeEnum.values()){
            JSONObject object = new JSONObject();
            // The JSON keys are typeId and typeName, not code and msg. Renaming them changes the
            // output every consumer of this array receives.
            object.put("typeId",e.getCode());
            object.put("typeName",e.getMsg());
            jsonArray.add(object);
        }
        return jsonArray;
    }
}
