/*
 * Carries one member's identity, level, brand, store and guide assignment, status and enterprise
 * WeChat contact data, with no logic of its own.
 */
package com.quatatec.members.facade.es.pojo.qywx;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; qywxPendingSwitch starts false, so a
 * new instance shows no pending guide switch until it is set.
 */
@Data
public class MemberFlagPojo {

    /**
     * 会员CODE
     */
    private String memberCode;

    /**
     * 会员等级
     */
    private Long levelId;

    /**
     * 归属门店id
     */
    private Long serviceStoreId;

    /**
     * 服务导购id
     */
    private Long serviceGuideId;
    /**
     * 手机号
     */
    private String phone;

    /**
     * 会员姓名
     */
    private String memberName;

    /**
     * 微信unionId
     */
    private String unionId;

    /**
     * ES索引品牌标识会员区分品牌
     */
    private Long brandId;

    /**
     * 会员备注
     */
    private String memberComment;

    /**
     * 标识
     */
    private Integer mark;

    /**
     * 会员头像
     */
    private String headPortraits;

    /**
     * 状态（0 无效 1 有效）
     */
    private Integer status;

    /**
     * 企业微信待切换跟进导购（0 否 1 是）
     */
    private Boolean qywxPendingSwitch = false;

    /**
     * 企业微信外部联系人
     */
    private String externalUserId;

}
