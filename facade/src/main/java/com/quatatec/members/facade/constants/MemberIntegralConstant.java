/*
 * Topic and tag names for the integral sync message.
 */
package com.quatatec.members.facade.constants;

import lombok.Data;

@Data
public class MemberIntegralConstant {

    /**
     * 天猫积分信息同步 消息记录
     */
    public static final String TOPIC = "VIP_TMALL_INTEGRAL";

    /**
     * 天猫积分信息同步 消息记录tag
     */
    public static final String TAG = "tmall_integral_tag";

}
