/*
 * Lists where a member's assignment came from, as string codes "-1" and "0" to "11" with Chinese
 * labels. getMemberFromEnumByCode turns a stored code back into a constant and falls back to
 * MEMBER_FROM_OTHER.
 */
package com.quatatec.members.facade.enums;

public enum MemberFromEnum {

    STAGE_FROM_OPENCARD("0", "中台分配"),
    MEMBER_FROM_OPENCARD("1", "开卡分配"),
    MEMBER_FROM_GUIDE("2", "导购分配"),
    MEMBER_FROM_OFFLINE("3", "线下分配"),
    MEMBER_FROM_LEADER("4", "店长分配"),
    MEMBER_FROM_QRCODE("5", "导购二维码"),
    /**
     * The #GUIDENAME# token is kept literally in msg, and nothing in this enum replaces it.
     */
    MEMBER_FROM_GUIDE_QRCODE("6", "来自#GUIDENAME#个人名片"),
    MEMBER_FROM_FIRST_ORDER("7", "首单变更"),
    MEMBER_FROM_PAYCARD("8", "付费卡分享"),
    MEMBER_FROM_STORE_CARD("9", "储值卡分享"),
    MEMBER_FROM_MALL("10", "微商城"),
    MEMBER_FROM_OWN("11", "会员个人资料修改"),
    MEMBER_FROM_OTHER("-1", "其他");


    private String code;
    private String msg;

    private MemberFromEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Scans the constants in declaration order and compares codes as exact strings, so "05" does
     * not match "5". A null or unknown code returns MEMBER_FROM_OTHER, never null.
     */
    public static MemberFromEnum getMemberFromEnumByCode(String code){
        for (MemberFromEnum memberFromEnum : MemberFromEnum.values()){
            if (memberFromEnum.getCode().equals(code)){
                return memberFromEnum;
            }
        }
        return MEMBER_FROM_OTHER;
    }
}
