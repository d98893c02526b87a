/*
 * Enumerates the member-centre activities and entry points that a member can be attributed to,
 * each with a Chinese description and a string code. Most codes share the mcenter_ prefix;
 * crm_input does not.
 */
package com.quatatec.members.facade.enums.tree3;

public enum Tree3MbrSourceEnum {
    INTEGRAL_HUNT("积分夺宝活动", "mcenter_act_Integral_hunt"),
    WX_SHARE_TASK("微信分享任务", "mcenter_act_wx_share"),
    INVITE_ACTIVITY("邀请活动", "mcenter_act_invite"),
    SURVEY_TASK("问卷调查任务", "mcenter_act_survey"),
    LUCKY_WHEEL("幸运大转盘", "mcenter_act_wheel"),
    RED_EXPANSION("红包膨胀", "mcenter_act_red_expansion"),
    SHAKE("摇一摇", "mcenter_act_shake"),
    CRACK_EGG("砸金蛋", "mcenter_act_crack_egg"),
    SCAN_STORE_QR("扫门店码", "mcenter_scan_stroe_qr"),
    SCAN_GUIDE_QR("扫导购码", "mcenter_scan_guide_qr"),
    SIGN_IN("四会签到", "mcenter_scan_4meeting_qr"),
    FULL_MEMBER_MARKETING("全员营销", "mcenter_marketing_emp"),
    OFFICIAL_ACCOUNT("公众号", "mcenter_offical_account"),

    /**
     * MANUAL_MAINTENANCE and CRM_INPUT share the same description and differ only in code, so
     * resolve a source by code; a lookup by description would match both.
     */
    MANUAL_MAINTENANCE("手工维护", "mcenter_input"),
    CRM_INPUT("手工维护", "crm_input"),

    ;

    private final String description;

    private final String code;

    Tree3MbrSourceEnum(String description, String code) {
        this.description = description;
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }
}
