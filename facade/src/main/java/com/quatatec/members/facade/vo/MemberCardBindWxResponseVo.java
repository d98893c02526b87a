/*
 * Response value object describing an original member record and its WeChat binding state.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString.
 */
@Data
public class MemberCardBindWxResponseVo {
    //原会员名称
    private String originName;
    //原手机号码
    private String originPhone;
    //原会员等级
    private String originLevelName;
    //原会员卡号
    private String originCardNo;
    //原会员微信昵称
    private String wxNick;
    // 微信绑定状态
    private Integer bindWxStatus;
    //会员唯一id
    private String originMemberCode;
}
