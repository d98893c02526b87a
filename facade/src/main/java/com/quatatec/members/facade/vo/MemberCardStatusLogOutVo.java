/*
 * Response object for a member card status change, adding WeChat identity, card numbers, member
 * name and phone, change source and operating organization to the inherited base fields.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description ：接口返回类
 */
@Data
public class MemberCardStatusLogOutVo extends MemberCardStatusModifyBaseVo {

    /**
     * Pinned so Java serialization keeps the same id when fields are added or reordered.
     */
    private static final long serialVersionUID = -724604410929528912L;

    /**
     * Each Swagger name repeats the field name, so the documented property matches the serialized
     * one.
     */
    @ApiModelProperty(value = "微信昵称", name = "wxNick")
    private String wxNick;

    @ApiModelProperty(value = "微信openId", name = "wxOpenId")
    private String wxOpenId;

    @ApiModelProperty(value = "微信unionId", name = "wxUnionId")
    private String wxUnionId;

    @ApiModelProperty(value = "会员卡号", name = "cardNo")
    private String cardNo;

    @ApiModelProperty(value = "会员姓名", name = "memberName")
    private String memberName;

    @ApiModelProperty(value = "会员手机号", name = "memberPhone")
    private String memberPhone;

    @ApiModelProperty(value = "会员电子会员卡卡号", name = "wechatElectronicCardCode")
    private String wechatElectronicCardCode;

    @ApiModelProperty(value = "会员erpId", name = "erpId")
    private String erpId;

    @ApiModelProperty(value = "会员线下卡号", name = "offlineCardNo")
    private String offlineCardNo;

    /**
     * Held as a nullable Integer code.
     */
    @ApiModelProperty(value = "变更来源", name = "actionFromType")
    private Integer actionFromType;

    @ApiModelProperty(value = "运营组织", name = "onlineOrgCode")
    private String onlineOrgCode;
}
