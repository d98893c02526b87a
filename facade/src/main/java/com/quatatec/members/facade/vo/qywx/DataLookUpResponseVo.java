/*
 * Plain data holder for a member lookup result, joining membership data such as level and spend
 * totals with WeChat and enterprise WeChat identity fields; Lombok @Data generates its getters,
 * setters, equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo.qywx;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Generated equals and hashCode use every field, so two results differ if any one field differs.
 */
@Data
public class DataLookUpResponseVo {
    //会员code
    private String memberCode;

    //会员等级id
    private Long levelId;

    //会员等级名称
    private String levelName;

    //累计消费金额
    private BigDecimal consumeAmount3;

    //累计消费次数
    private Integer consumeNumber3;

    //会员的微信头像url
    private String headPortraits;

    //企微用户昵称
    private String name;

    //用户类别，1微信用户，2企业微信用户
    private String type;

    //性别1男2女
    private Integer sex;

    private String unionId;

    //微信openId
    private String openId;

    //企微外部id
    private String externalUserId;

    //小程序id
    private String appId;

    //引导者id
    private Long serviceGuideId;


    private Long esMbrFriendsId;

    private String memberName;

    private String phone;

    private String externalName;

    //会员注释备注
    private String memberComment;

    //微信昵称
    private String wxNick;
}
