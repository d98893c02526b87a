/*
 * Holds one WeChat binding of a member, mapped to table t_mbr_wx_channel: the owning company and
 * member code, WeChat identifiers and profile, follow state with its times, referrer, card-binding
 * state and channel type. Lombok generates accessors and toString, and Swagger annotations
 * describe each field for the API docs.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

@Table(name = "t_mbr_wx_channel")
@Data
public class MbrWxChannelModel extends BaseModel implements Serializable {


    private static final long serialVersionUID = 18818283432561951L;

    @ApiModelProperty(value = "主键id", name = "mbrWxChannelId", example = "主键id")
    private Long mbrWxChannelId;

    @ApiModelProperty(value = "企业id", name = "sysCompanyId", example = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "会员code", name = "memberCode", example = "会员code")
    private String memberCode;

    @ApiModelProperty(value = "微信openid", name = "openId", example = "微信openid")
    private String openId;

    @ApiModelProperty(value = "微信unionid", name = "unionId", example = "微信unionid")
    private String unionId;

    @ApiModelProperty(value = "appid", name = "appid", example = "appid")
    private String appid;

    @ApiModelProperty(value = "微信昵称", name = "wxNick", example = "微信昵称")
    private String wxNick;

    @ApiModelProperty(value = "微信头像", name = "headPortraits", example = "微信头像")
    private String headPortraits;

    /**
     * Codes: 1 not following, 2 following.
     */
    @ApiModelProperty(value = "是否关注,1：未关注,2：已关注", name = "focus", example = "是否关注,1：未关注,2：已关注")
    private Integer focus;

    @ApiModelProperty(value = "关注时间", name = "focusTime", example = "关注时间")
    private Date focusTime;

    @ApiModelProperty(value = "取关时间", name = "unfocusTime", example = "取关时间")
    private Date unfocusTime;

    @ApiModelProperty(value = "公众号", name = "publicId", example = "公众号")
    private Long publicId;

    @ApiModelProperty(value = "推荐人openid", name = "referrerOpenid", example = "推荐人openid")
    private String referrerOpenid;

    /**
     * Held as a String though its codes are numeric (1 unbound, 2 bound), so compare against "1"
     * or "2", not integers.
     */
    @ApiModelProperty(value = "绑卡状态1：未绑卡,2已绑卡", name = "status", example = "绑卡状态1：未绑卡,2已绑卡")
    private String cardStatus;

    @ApiModelProperty(value = "推荐人昵称", name = "referrerNick", example = "推荐人昵称")
    private String referrerNick;

    /**
     * Codes: 1 WeChat, 2 mini program.
     */
    @ApiModelProperty(value = "是否小程序：1微信2小程序", name = "miniProgram", example = "")
    private Integer miniProgram;


}
