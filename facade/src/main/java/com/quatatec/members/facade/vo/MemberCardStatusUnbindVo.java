/*
 * Extends the status-change input with the data an unbind action carries: WeChat nickname and ids,
 * card number, member name and phone, electronic card code and channel details. The inherited
 * member code and remark checks still apply under the same validation group.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * With callSuper false, equals and hashCode compare only the fields declared here, so two
 * instances that differ only in member code or other inherited fields count as equal.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class MemberCardStatusUnbindVo extends MemberCardStatusModifyBaseVo {
    private static final long serialVersionUID = 1355564634766532653L;
    /**
     *
     * 微信昵称
     */
    @ApiModelProperty(value = "微信昵称" ,name="wxNick")
    private String wxNick;
    /**
     *
     * 微信openId
     */
    @ApiModelProperty(value = "微信openId" ,name="wxOpenId")
    private String wxOpenId;

    /**
     *
     * 微信unionId
     */
    @ApiModelProperty(value = "微信unionId" ,name="wxUnionId")
    private String wxUnionId;

    /**
     *
     * 会员卡号
     */
    @ApiModelProperty(value = "会员卡号" ,name="cardNo")
    private String cardNo;

    /**
     *
     * 会员姓名
     */
    @ApiModelProperty(value = "会员姓名" ,name="memberName")
    private String memberName;

    /**
     *
     * 会员手机号
     */
    @ApiModelProperty(value = "会员手机号" ,name="memberPhone")
    private String memberPhone;

    /**
     *
     * 会员电子会员卡卡号
     */
    @ApiModelProperty(value = "会员电子会员卡卡号" ,name="wechatElectronicCardCode")
    private String wechatElectronicCardCode;

    @ApiModelProperty(value = "全渠道会员卡ids" ,name="allChannelIds")
    private String allChannelIds;
    @ApiModelProperty(value = "开卡渠道id" ,name="openCardChannelId")
    private Long openCardChannelId;

}
