/*
 * Pairs a member's card-creation time with their WeChat acquisition channel label, using Lombok
 * accessors.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.util.Date;

@Data
public class WeChatChannelVo {
    /**
     * 创卡时间
     */
    private Date bindCardTime;

    /**
     * 微信获客渠道
     */
    private String wxGeneralizeChannel;
}
