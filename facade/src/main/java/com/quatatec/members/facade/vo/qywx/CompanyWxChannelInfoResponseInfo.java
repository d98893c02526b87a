/*
 * Lombok bean holding one openId's WeChat profile: nickname, avatar, follow flag, last follow time
 * and unionId.
 */
package com.quatatec.members.facade.vo.qywx;

import java.util.Date;

import lombok.Data;

@Data
public class CompanyWxChannelInfoResponseInfo {

    private String wxNick;//昵称
    private String headPortraits;//头像
    private Integer focus;//是否关注
    private Date focusTime;//最后一次关注时间
    private String openId;
    private String unionId;
}
