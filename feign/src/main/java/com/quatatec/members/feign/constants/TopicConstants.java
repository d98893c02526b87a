/*
 * String names for message topics, message types and one tag, kept together so producers and
 * consumers can refer to the same spelling. Topic names carry a TOPIC_ prefix, and message-type
 * values end in "_msg".
 */
package com.quatatec.members.feign.constants;

public class TopicConstants {
    /**
     * Each value is a bare identifier with no namespace. Changing one renames the channel for
     * every party that uses this constant.
     */
    public static final String TOPIC_ORDER_ADD = "order_add";
    public static final String TOPIC_SECU_INFO = "secu_info";
    public static final String TOPIC_ORDER_FINISH = "order_finish";
    public static final String TOPIC_MBR_LEVEL_CHANGE = "mbr_level_change";
    public static final String TOPIC_MBR_OPEN_CARD = "mbr_open_card";
    /**
     * 会员更新的topic
     */
    public static final String TOPIC_MBR_UPDATE = "mbr_update";



    /**
     * 发放优惠券topic
     */
    public static final String TOPIC_COUPON_SEND = "coupon_send";

    /**
     * 积分改变message
     */
    public static final String INTEGRAL_CHANGE = "integral_change_msg";
    /**
     * 发放优惠券message
     */
    public static final String COUPON_SEND = "coupon_send_msg";
    /**
     * 优惠券 核销message
     */
    public static final String COUPON_USE = "coupon_use_msg";
    /**
     * 优惠券 过期message
     */
    public static final String COUPON_EXPIRATION = "coupon_expiration_msg";
    /**
     * 优惠券 失效message
     */
    public static final String COUPON_INVALID = "coupon_invalid_msg";



    /**
     * 会员等级实时计算topic
     */
    public static final String TOPIC_MBR_LEVEL_REAL = "mbr_level_real";
    /**
     * 会员等级实时计算-航班记录tag
     */
    public static final String TAG_LEVEL_REAL_FLIGHT_RECORDE = "flight_recorde";
}
