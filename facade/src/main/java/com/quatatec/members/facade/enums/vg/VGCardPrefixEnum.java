/*
 * Describes each registration channel for opening a member card: the club it belongs to, how the
 * channel is recorded, the card prefix issued and the store and guide assigned. Two static lists
 * are filled once when the enum loads. They group the channels opened through WeChat
 * official-account links and those opened through the API, and callers receive copies of them.
 */
package com.quatatec.members.facade.enums.vg;

import java.util.ArrayList;
import java.util.List;

public enum VGCardPrefixEnum {
    /**
     * Constructor arguments run club, record method, scene, card prefix, identity, store, guide,
     * source way. Only the three official-account constants set a non-null source way.
     */
    JH("JH","无渠道参数","通过不含俱乐部属性的渠道注册开卡，例如：自然流量搜索","JH","开卡","默认店铺","默认导购",null),
    MALL_CLUB("MALL-CLUB","公众号通过带参链接进入小程序记录集团商城","通过集团商城线上渠道注册开卡","SC","开卡+入会","默认店铺","默认导购",null),
    /**
     * Club and prefix are not unique keys: YJ_CLUB_1 and YJ_CLUB_WECHATOFFICIALACCOUNTS both carry
     * "YJ-CLUB" and "YJ" and differ only in source way and the descriptive fields.
     */
    YJ_CLUB_1("YJ-CLUB","门店扫码通过导购所属店铺归属南京云锦判断来源","通过南京云锦导购招募渠道注册开卡","YJ","开卡+入会","招募店铺","招募导购",null),
    YJ_CLUB_WECHATOFFICIALACCOUNTS("YJ-CLUB","公众号通过带参链接进入小程序记录南京云锦渠道来源","通过南京云锦线上渠道注册开卡","YJ","开卡+入会","默认店铺","默认导购","WeChatOfficialAccounts"),
    VG_CLUB_1("VG-CLUB","门店扫码通过导购所属店铺归属VGRASS判断来源","通过VGRASS导购招募渠道注册开卡","VG","开卡+入会","招募店铺","招募导购",null),
    VG_CLUB_WECHATOFFICIALACCOUNTS("VG-CLUB","公众号通过带参链接进入小程序记录VGRASS渠道来源","通过VGRASS线上渠道注册开卡","VG","开卡+入会","默认店铺","默认导购","WeChatOfficialAccounts"),
    TW_CLUB_TT("TT-CLUB","门店扫码通过导购查导购所属店铺ID前两位判断TW男、女、童归属关系","通过TW女装导购招募渠道注册开卡","TT","开卡+入会","招募店铺","招募导购",null),
    TW_CLUB_TN("TN-CLUB","门店扫码通过导购查导购所属店铺ID前两位判断TW男、女、童归属关系","通过TW男装导购招募渠道注册开卡","TN","开卡+入会","招募店铺","招募导购",null),
    TW_CLUB_TZ("TZ-CLUB","门店扫码通过导购查导购所属店铺ID前两位判断TW男、女、童归属关系","通过TW童装导购招募渠道注册开卡","TZ","开卡+入会","招募店铺","招募导购",null),
    TW_CLUB_WECHATOFFICIALACCOUNTS("TW-CLUB","公众号通过带参链接进入小程序记录TW渠道来源","通过TW线上渠道注册开卡,例如微信公众号","TW","开卡+入会","默认店铺","默认导购","WeChatOfficialAccounts");



    /**
     * Holds the same strings as the brand codes in VGBrandCodeEnum, e.g. "TT-CLUB".
     */
    private String club;

    private String channelRecordMethod;

    private String scene;

    private String cardPrefix;

    private String identity;

    private String openStore;

    private String openGuide;

    private String sourceWay;

    VGCardPrefixEnum(String club, String channelRecordMethod, String scene, String cardPrefix, String identity, String openStore, String openGuide, String sourceWay) {
        this.club = club;
        this.channelRecordMethod = channelRecordMethod;
        this.scene = scene;
        this.cardPrefix = cardPrefix;
        this.identity = identity;
        this.openStore = openStore;
        this.openGuide = openGuide;
        this.sourceWay = sourceWay;
    }

    public String getSourceWay() {
        return sourceWay;
    }

    public String getClub() {
        return club;
    }

    public String getCardPrefix() {
        return cardPrefix;
    }

    /**
     * Filled by the static block below, which can reference every constant because enum constants
     * are initialized before later static fields and blocks.
     */
    private static List<VGCardPrefixEnum> allWeChatOfficialAccounts = new ArrayList<>();
    private static List<VGCardPrefixEnum> apiOpenCardList = new ArrayList<>();
    static{
        //所有的以微信公众号开卡的卡前缀
        allWeChatOfficialAccounts.add(YJ_CLUB_WECHATOFFICIALACCOUNTS);
        allWeChatOfficialAccounts.add(VG_CLUB_WECHATOFFICIALACCOUNTS);
        allWeChatOfficialAccounts.add(TW_CLUB_WECHATOFFICIALACCOUNTS);
        //所有的因为api开卡的卡前缀
        apiOpenCardList.add(JH);
        apiOpenCardList.add(MALL_CLUB);
        apiOpenCardList.add(YJ_CLUB_WECHATOFFICIALACCOUNTS);
        apiOpenCardList.add(VG_CLUB_WECHATOFFICIALACCOUNTS);
        apiOpenCardList.add(TW_CLUB_WECHATOFFICIALACCOUNTS);
        apiOpenCardList.add(TW_CLUB_TN);
        apiOpenCardList.add(TW_CLUB_TT);
        apiOpenCardList.add(TW_CLUB_TZ);
    }
    /**
     * Returns a new ArrayList on each call, so callers can modify the result without altering the
     * shared static list.
     */
    public static List<VGCardPrefixEnum> getAllWeChatOfficialAccounts(){
        ArrayList<VGCardPrefixEnum> vgCardPrefixEnums = new ArrayList<>();
        vgCardPrefixEnums.addAll(allWeChatOfficialAccounts);
        return vgCardPrefixEnums;
    }

    /**
     * Returns a copy holding eight of the ten constants; the two store-scan channels YJ_CLUB_1 and
     * VG_CLUB_1 are left out.
     */
    public static List<VGCardPrefixEnum> getApiOpenCardList(){
        ArrayList<VGCardPrefixEnum> vgCardPrefixEnums = new ArrayList<>();
        vgCardPrefixEnums.addAll(apiOpenCardList);
        return vgCardPrefixEnums;
    }
}
