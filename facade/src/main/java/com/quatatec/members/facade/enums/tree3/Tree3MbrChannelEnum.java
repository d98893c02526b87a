/*
 * Enumerates the channels a member can be registered through, each pairing a Chinese description
 * with a short lowercase code. Codes are unique, so a stored code maps back to exactly one
 * constant by comparing getCode.
 */
package com.quatatec.members.facade.enums.tree3;

public enum Tree3MbrChannelEnum {
    WECHAT_MEMBER_CENTER("微信会员中心", "wxmcenter"),
    WECHAT_SMART_MALL("微信智慧商城", "wxmall"),
    IMMEDIATE_LIVING_MINI_PROGRAM("马上住小程序", "wxmsz"),
    WATER_PROOF_MINI_PROGRAM("防水小程序", "wxfs"),
    WATER_PROOF_REPAIR_MINI_PROGRAM("防水修缮小程序", "wxfsxs"),
    ADHESIVE_MINI_PROGRAM("胶黏剂小程序", "wxjnj"),
    RED_PACKET_MINI_PROGRAM("红包小程序", "wxhb"),
    RENEWAL_MINI_PROGRAM("焕新小程序", "wxhx"),
    NEW_FACE_SOCIETY_MINI_PROGRAM("新颜社小程序", "wxxys"),
    SFA_REGION_CHECK_IN_SYSTEM("SFA(区域打卡系统)", "sfa"),
    DMP("DMP", "dmp"),
    KINGDEE_ERP("管家婆ERP", "erp"),
    DISTRIBUTION_MINI_PROGRAM("分销小程序", "wxfx"),
    CRM_SYSTEM("CRM系统", "crm"),
    CDP_SYSTEM("CDP系统", "cdp"),
    POINT_SMALL("积分商城", "pointsmall"),
    MANUAL_IMPORT("手动导入", "import"),
    OA("OA系统", "oa"),
    /**
     * This is the only code with an underscore suffix, extending wxmsz.
     */
    WATER_PROOF_PROPERTY_MINI_PROGRAM("马上住物业小程序", "wxmsz_wy"),
    DESIGN_THROUGH_MINI_PROGRAM("设计之道小程序", "wxsjzd"),
    OTHER_CHANNEL("其他渠道", "other");

    private final String description;

    private final String code;

    /**
     * Description comes first and code second, the reverse of the brand and level enums. New
     * constants must keep this order or the two values swap silently.
     */
    Tree3MbrChannelEnum(String description, String code) {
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
