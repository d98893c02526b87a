/*
 * Holds the RocketMQ topic and tag strings shared by producers and by the listeners shown here.
 * Because they are compile-time constants, the listeners can use them directly in
 * @RocketMQMessageListener attributes. A producer and a consumer only meet when both use the same
 * topic and a matching tag, so changing a value here moves that side onto a different
 * subscription.
 */
package com.quatatec.members.service.services.mq;

public class TopicConfig {

    //会员注册成功后发送消息
    public static final String MEMBER_REGESTER = "public_member_register_message";
    /**
     * UpdateFriendListRegisterListener subscribes with this topic and this tag together.
     */
    public static final String MEMBER_REGESTER_TAG = "regist";

    //会员通过注册/绑定/导入方式成功挂载后发送消息
    public static final String MEMBER_BIND = "public_member_bind_message";
    /**
     * UpdateFriendListBindListener subscribes with this topic and tag.
     */
    public static final String MEMBER_BIND_TAG = "bind";

    //会员新增订单发送
    public static final String MEMBER_ORDER_NEW_ADD = "MBR_ORDER_NEW_ADD";

    //会员新增订单存在首笔订单标记后发送
    public static final String MBR_ORDER_NEW_FIRST_ORDER = "MBR_ORDER_NEW_FIRST_ORDER";
    /**
     * The text common_tag recurs as the tag of several topics below. A tag filter applies only
     * within its own topic, so the shared text does not mix these streams.
     */
    public static final String MBR_ORDER_NEW_FIRST_ORDER_COMMON_TAG = "common_tag";

    //会员升级Topic和Tag
    public static final String PUBLIC_MEMBER_LEVEL_UP_ACTIVITY = "public_member_level_up_activity";
    public static final String PUBLIC_MEMBER_LEVEL_UP_ACTIVITY_COMMON_TAG = "common";

    //会员新增订单存在首笔订单标记后发送
    public static final String PUBLIC_MEMBER_ORDER_NEW_COMMON = "public_member_order_new_common";
    public static final String PUBLIC_MEMBER_ORDER_NEW_COMMON_TAG = "common_tag";


    //会员成长值变化公共Topic和Tag
    public static final String PUBLIC_MEMBER_GROWTH_COMMON = "public_member_growth_common";
    public static final String PUBLIC_MEMBER_GROWTH_COMMON_TAG = "common_tag";

    //会员成长值元数据变化公共Topic和Tag
    public static final String PUBLIC_MEMBER_GROWTH_META = "public_member_growth_meta";
    public static final String PUBLIC_MEMBER_GROWTH_META_COMMON_TAG = "common_tag";

    //会员生日-代金券发放Topic和Tag
    public static final String PUBLIC_RMQ_ACTIVITY_BIRTHDAY_TOPIC = "activity_birthday_topic";
    public static final String PUBLIC_RMQ_ACTIVITY_BIRTHDAY_TAG = "mbr_birthday_tag";

    //会员更新导购实时信息的 Topic和Tag
    public static final String PUBLIC_MEMBER_STORE_GUIDE_UPDATE_TOPIC = "member_store_guide_update_topic";
    /**
     * UpdateExclusiveFriendOnBindStaffListener consumes this pair, and its payload keys are
     * sysBrandId and wxUnionId.
     */
    public static final String PUBLIC_MEMBER_STORE_GUIDE_UPDATE_TAG = "member_store_guide_update_tag";

    //导购离职/更换 Topic
    public static final String QUATATEC_TOPIC_PROVIDE_STAFF_QUIT = "quatatec_topic_provide_staff_quit";
    /**
     * Quit and replace are two separate topics, unlike the card-status and label-sync events,
     * which each share one topic and differ only by tag.
     */
    public static final String QUATATEC_TOPIC_PROVIDE_STAFF_REPLACE = "quatatec_topic_provide_staff_replace";

    //更新底层erp消息
    public static final String TOPIC_MEMBER_STAFF_ERP = "topic_member_staff_erp_202109";

    //会员标签相关的记录表的 Topic
    public static final String TOPIC_LABEL_RECORD_LOG = "members_label_rocord";


    //会员定时清除积分延时消息 清除topic
    public static final String MEMBER_CLEAR_INTEGRAL = "expir_integral_clear_process";

    //会员定时清除积分延时消息 清除消费组grop_name
    public static final String MEMBER_CLEAR_INTEGRAL_GROUP_NAME = "expir_integral_clear_group";

    //会员同步修改会员卡状态topic
    public static final String MEMBER_CARD_STATUS_MODIFY_TOPIC = "MEMBER_CARD_STATUS_MODIFY";
    public static final String MEMBER_CARD_STATUS_MODIFY_TOPIC_LOG_OUT_TAG = "LOG_OUT_TAG";
    /**
     * Both tags live on MEMBER_CARD_STATUS_MODIFY, so a consumer picks log-out, unbind or both
     * through its tag expression.
     */
    public static final String MEMBER_CARD_STATUS_MODIFY_TOPIC_UNBIND_TAG = "UNBIND_TAG";





    // 同步 员工标签 topic
    public static final String WXQY_SYNC_CORP_LABEL_TOPIC = "wxqy_sync_corp_label";
    /**
     * These five tags split one topic by operation, and a consumer filtering on one of them
     * receives none of the others.
     */
    public static final String WXQY_SYNC_CORP_LABEL_SYNC_TAG = "sync";
    public static final String WXQY_SYNC_CORP_LABEL_GROUP_SYNC_TAG = "group_sync";
    public static final String WXQY_SYNC_CORP_LABEL_UPDATE_TAG = "update";
    public static final String WXQY_SYNC_CORP_LABEL_DELETE_TAG = "delete";
    public static final String WXQY_SYNC_CORP_LABEL_GROUP_DELETE_TAG = "group_delete";

    // 待处理消息topic
    public static final String MBR_WXQY_PENDING_DEAL = "mbr_wxqy_pending_deal";

    //UR多品牌积分冲正队列 TOPIC
    public static final String UR_MORE_BRAND_INTEGRAL_REVERSAL_TOPIC = "ur_more_brand_integral_reversal_topic";
    /**
     * UrMoreBrandIntegralReversalListener subscribes with this topic and tag, so a message sent
     * without the tag does not reach it.
     */
    public static final String UR_MORE_BRAND_INTEGRAL_REVERSAL_TOPIC_TAG = "reversal";

}
