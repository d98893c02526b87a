/*
 * Serializable view of one member record. It covers the id and member code, card number, name,
 * gender, phone, WeChat openId and unionId, and birthday. It also holds card and list status,
 * member type, open-card time, level code, total points, and the registration channel and source.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 会员档案; filled by name from the columns a member query selects (MbrGroupDefMapper.containsMembers).
 */
@Data
public class MbrMembersVO implements Serializable {

    /**
     * An explicit id keeps serialized instances compatible across builds; otherwise the runtime
     * computes the id from the class shape, and any change to the class shape changes it.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键id")
    private Long id;

    @ApiModelProperty(value = "会员表code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    @ApiModelProperty(value = "会员姓名")
    private String name;

    /**
     * Gender is a string code: "1" means female, "2" male and "3" unknown.
     */
    @ApiModelProperty(value = "会员性别,女:1 男:2 未知:3")
    private String gender;

    @ApiModelProperty(value = "会员手机号")
    private String phone;

    @ApiModelProperty(value = "微信openid")
    private String openId;

    @ApiModelProperty(value = "微信unioinid")
    private String unionId;

    /**
     * The birthday and the open-card time are both written as yyyy-MM-dd HH:mm:ss in GMT+8.
     */
    @ApiModelProperty(value = "会员生日")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime birthday;

    /**
     * Card status 1 means frozen and 2 means unfrozen, per the label.
     */
    @ApiModelProperty(value = "会员卡状态：1-冻结 2-解冻")
    private Integer cardStatus;

    /**
     * List status 0 is the default, 1 is blacklisted and 2 is whitelisted.
     */
    @ApiModelProperty(value = "会员黑白名单状态：0-默认，1-黑名单，2-白名单")
    private Integer statusFlag;

    @ApiModelProperty(value = "会员类型")
    private Integer type;

    @ApiModelProperty(value = "开卡时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime openCardTime;

    @ApiModelProperty(value = "会员等级code")
    private String mbrLevelDefCode;

    /**
     * Holds the member's total points as a whole number.
     */
    @ApiModelProperty(value = "会员积分")
    private Integer countIntegral;

    @ApiModelProperty(value = "注册渠道")
    private String channelCode;

    @ApiModelProperty(value = "注册来源")
    private String sourceCode;
}
