/*
 * Defines a fixed list of business types, each pairing a string code with a display label. The
 * lookups scan values() in declaration order with equals: by code to get the label (empty string
 * when nothing matches) or the constant (null), and by constant name or label to get the constant.
 * toJson turns the same list into a fastjson array of typeId/typeName objects.
 */
package com.quatatec.members.facade.enums;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public enum BusinessTypeEnum {
    /**
     * 会员积分流水账类型
     */
    INTEGER_PAST_DUE("1","积分过期"),
    INTEGER_RESERVE("2","保留原积分"),
    INTEGER_REST("3","积分清零"),
    INTEGER_ADJUST_EXPEND("4","手动调整支出"),
    INTEGER_ADJUST_INCOME("5","手动调整获取"),
    INTEGER_CONSUME_INCOME("6","商品消费获取"),
    INTEGER_EXCHANGE_EXPEND("7","积分兑换支出"),
    INTEGER_GAME_EXPEND("8","游戏消耗支出"),
    /**
     * 业务模块类型
     */
    ACTIVITY_TYPE_REGISGER("9","开卡活动"),
    ACTIVITY_TYPE_SMART("10","智能营销活动"),
    ACTIVITY_TYPE_UPGRADE("11","升级活动"),
    ACTIVITY_TYPE_QRCODE("12","扫码领券活动"),
    ACTIVITY_TYPE_MANUAL("13","手动领券活动"),
    ACTIVITY_TYPE_ORDER("14","消费活动"),
    ACTIVITY_TYPE_SIGNIN("15","签到活动"),
    ACTIVITY_TYPE_BIRTHDAY("16","生日活动"),

    /**
     * 任务模块类型
     */
    TASK_TYPE_PREFECT("17","完善资料任务"),
    TASK_TYPE_SHARE("18","微信分享任务"),
    TASK_TYPE_COMSUMPTION_MONEY("19","消费金额任务"),
    TASK_TYPE_COMSUMPTION_COUNT("20","消费次数任务"),
    TASK_TYPE_INVITATION_OPENCARD("21","邀请开卡任务"),
    TASK_TYPE_MEMORIAL_DAY("22","纪念日活动"),
    TASK_TYPE_EVALUATE_AWARD("23","评价奖励活动"),

    OFFLINE_HAND_TYPE("24","线下手动调整"),
    OFFLINE_ACTIVITY_TYPE("25","线下活动调整"),
    INTEGRAL_EXCHANGE_COUPON("26","积分兑换券"),

    SOCIAL_AFFAIR("27","转盘活动"),
    RED_PACKET_EXPAND_ACTIVIEY("28","红包膨胀活动"),
    SMASH_EGG_ACTIVITY("29","砸金蛋活动"),

    INTEGRAL_MALL_CONSUME("30","积分商城消费积分"),
    INTEGRAL_MALL_RETURN("31","积分商城返还积分"),
    ACTIVITY_FIRST_ORDER("32","首单开卡活动"),
    ACTIVITY_BABY_BIRTH("33","宝宝生日活动"),
    EXCHANGE_OTHER_CONSUME("34","兑换有赞积分"),
    MICRO_MALL_DECREASE("35","微商城积分扣减"),
    MICRO_MALL_INCREASE("36","微商城积分返还"),

    /**
     * The only negative code; its place in declaration order puts it between 36 and 37 in toJson
     * output.
     */
    COMPENSATION_INTEGRAL("-1","积分补偿"),

    SHAKE_AND_SHAKE("37","摇一摇"),

    RECHARGE_SEND_GIFT("38","储值送礼"),

    COMMISSION_EXCHANGE("39","佣金兑换"),

    GIFT_EXCHANGE("40","天猫消费积分"),

    OFFLINE_INTEGRAL_CHANGE("41","积分变更"),

    UR_GIVE_AWAY("100","赠送"),
    UR_CONSUME("101","消费"),
    UR_SALES_RETURN("102","退货"),
    UR_ADJUST_DECREASE("103","积分调整减积分"),
    UR_ADJUST_INCREASE("104","积分调整增积分"),
    UR_EXCHANGE("105","积分兑换"),
    UR_CASH("106","积分抵现"),
    UR_CASH_RETURN("107","积分抵现返还"),
    /**
     * Shares its label with INTEGER_REST, so getBusinessCodeEnum("积分清零") returns INTEGER_REST,
     * which is declared first.
     */
    UR_ZERO("108","积分清零"),
    UR_RETURN("109","赠送退回"),
    UR_OTHER("110","其它"),

    CW_UPLOAD_INVOICE("111","上传发票送积分"),
    CW_UPLOAD_TV_PICTURE("112","上传照片送积分"),

    EXCHANGE_DUIBA_CONSUME("113","消费积分"),
    EXCHANGE_DUIBA_GAME("114","游戏增加积分"),
    EXCHANGE_DUIBA_SIGN("115","签到增加积分"),
    EXCHANGE_DUIBA_RESIGN("116","补签增加积分"),
    EXCHANGE_DUIBA_TASK("117","pk赛加积分"),
    EXCHANGE_DUIBA_HDTOOL("118","活动加积分"),
    EXCHANGE_DUIBA_RETURN("119","订单失败返还积分"),
    EXCHANGE_DUIBA_VIRTUAL_RECHARGE("120","虚拟商品充值奖励"),

    TASK_TYPE_QUESTIONNAIRE("42","调查问卷任务"),
    INTEGER_TRANSFER("121","积分转赠支出"),
    INTEGER_RECIPIENT("122","积分受赠获取"),
    TAIDI_INTEGRALCOUPON_ADDPOINTS("123","积分券加积分"),
    YOUZAN_API_EXCHANGE("124","有赞积分变动"),
    WM_API_EXCHANGE("125","微盟积分变动"),
    OFFLINE_MALL_CONSUME("126","线下积分商城消费"),
    OFFLINE_MALL_REFUND("127","线下积分商城返还");
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    BusinessTypeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Compares each stored code to the argument, so a null or unknown code yields an empty string
     * rather than null; no two codes are equal, so at most one label can match, e.g. "6" gives
     * 商品消费获取.
     */
    public static String getBusinessTypeMessage(String code){
        BusinessTypeEnum[] values = BusinessTypeEnum.values();
        for (BusinessTypeEnum status : values) {
            if(status.getCode().equals(code)){
                return status.getMsg();
            }
        }
        return "";
    }

    /**
     * Same scan as getBusinessTypeMessage, but it returns the constant and null on no match, so
     * callers must check before calling getCode or getMsg.
     */
    public static BusinessTypeEnum getBusinessTypeEnum(String code){
        BusinessTypeEnum[] values = BusinessTypeEnum.values();
        for (BusinessTypeEnum status : values) {
            if(status.getCode().equals(code)){
                return status;
            }
        }
        return null;
    }

    /**
     * Looks a type up by its constant name or its label; null when nothing matches.
     */
    public static BusinessTypeEnum getBusinessCodeEnum(String value){
        // For each constant the name is tested before the label, and the first constant in
        // declaration order to match wins; a null value matches nothing.
        for (BusinessTypeEnum status : BusinessTypeEnum.values()) {
            if(status.name().equals(value) || status.getMsg().equals(value)){
                return status;
            }
        }
        return null;
    }

    /**
     * Builds a new array on each call, one object per constant in declaration order, so code 42
     * comes after 120.
     */
    public static JSONArray toJson(){
        JSONArray jsonArray = new JSONArray();
        BusinessTypeEnum[] values = BusinessTypeEnum.values();
        for (BusinessTypeEnum statusEnum : values) {
            JSONObject object = new JSONObject();
            object.put("typeId",statusEnum.getCode());
            object.put("typeName",statusEnum.getMsg());
            jsonArray.add(object);
        }
        return jsonArray;
    }
}
