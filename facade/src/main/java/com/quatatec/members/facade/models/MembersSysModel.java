/*
 * Carries one row of member-system settings. The JPA @Table annotation maps it to
 * t_mbr_members_sys_def, and the ApiModelProperty annotations describe its fields to Swagger. The
 * fields cover ownership by company and brand, points-reset rules, card-number generation, the
 * default store and guide for new cards, smart-store authorization and the timing of member-level
 * upgrades. Lombok's @Data generates the getters, setters, equals, hashCode and toString, so no
 * methods are written by hand.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>Title:          MembersSysModel </p>
 * <p>Description:    会员体系设置表</p>
 */
@Table(name = "t_mbr_members_sys_def")
@Data
public class MembersSysModel extends BaseModel implements Serializable {

    /**
     * Kept fixed so that serialized copies can still be read back after fields change; a new value
     * makes earlier serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 7727392002102113955L;

    @Id
    @ApiModelProperty(value = "会员体系id",name = "memberSysDefId",example = "会员体系id")
    private Long memberSysDefId ;//会员体系id

    @ApiModelProperty(value = "会员体系编号",name = "memberSysCode",example = "会员体系编号")
    private String memberSysCode;//会员体系编号

    @ApiModelProperty(value = "所属企业",name = "sysCompanyId",example = "所属企业")
    private Long sysCompanyId;//所属企业

    @ApiModelProperty(value = "归属品牌",name = "brandId",example = "归属品牌")
    private Long brandId;//归属品牌

    /**
     * Together with resetRuleDay this gives the month and day on which points are cleared.
     * restBeforeYear sets how many years back the cleared points reach, and clearZero (1 yes, 0
     * no) says whether clearing applies.
     */
    @ApiModelProperty(value = "积分清零规则（月）",name = "resetRuleMonth",example = "积分清零规则（月）")
    private Integer resetRuleMonth;//积分清零规则（月）

    @ApiModelProperty(value = "积分清零规则（日）",name = "resetRuleDay",example = "积分清零规则（日）")
    private Integer resetRuleDay;//积分清零规则（日）

    @ApiModelProperty(value = "积分清零规则（清除多少年前）",name = "restBeforeYear",example = "积分清零规则（清除多少年前）")
    private Integer restBeforeYear;//积分清零规则（清除多少年前）

    @ApiModelProperty(value = "线上会员卡号规则",name = "onlineMemberCardNoStandard",example = "线上会员卡号规则")
    private String onlineMemberCardNoStandard;//线上会员卡号规则

    @ApiModelProperty(value = "默认开卡门店",name = "defaultStoreName",example = "默认开卡门店")
    private String defaultStoreName;//默认开卡门店

    /**
     * Stored as a String code rather than a number: "0" female, "1" male, "2" unknown.
     */
    @ApiModelProperty(value = "会员性别,女:0 男:1 未知:2",name = "gender",example = "会员性别,女:0 男:1 未知:2")
    private String gender;//会员性别,女:0 男:1 未知:2

    @ApiModelProperty(value = "是否清零: 1=是; 0=否",name = "clearZero",example = "是否清零: 1=是; 0=否")
    private Integer clearZero;//是否清零: 1=是; 0=否

    @ApiModelProperty(value = "积分计算渠道1:crm,2:线下",name = "integralCalculateChannel",example = "积分计算渠道1:crm,2:线下")
    private Integer integralCalculateChannel;//积分计算渠道1:crm,2:线下

    /**
     * With 1 the card number is prefixion followed by the mobile number; with 2 it is prefixion
     * followed by a serial number that begins at serialStart, so prefix "VIP" and start "0001"
     * describe a first card of VIP0001.
     */
    @ApiModelProperty(value = "会员卡号生成规则: 1=前缀+手机号; 2=前缀+流水号",name = "cardNoMethod",example = "会员卡号生成规则: 1=前缀+手机号; 2=前缀+流水号")
    private Integer cardNoMethod;//会员卡号生成规则: 1=前缀+手机号; 2=前缀+流水号

    @ApiModelProperty(value = "会员卡号前缀",name = "prefixion",example = "会员卡号前缀")
    private String prefixion;//会员卡号前缀

    /**
     * Held as a String so that leading zeros such as those in "0001" are kept.
     */
    @ApiModelProperty(value = "起始流水号",name = "serialStart",example = "起始流水号")
    private String serialStart;//起始流水号

    @ApiModelProperty(value = "开卡门店id",name = "openCardStoreId",example = "开卡门店id")
    private Long openCardStoreId;//开卡门店id

    @ApiModelProperty(value = "开卡等级id",name = "newLevelId",example = "开卡等级id")
    private Long newLevelId;//开卡等级id

    @ApiModelProperty(value = "智慧门店授权状态",name = "taobaoAuthState",example = "智慧门店授权状态")
    private Integer taobaoAuthState;//智慧门店授权状态

    @ApiModelProperty(value = "智慧门店授权日期",name = "taobaoAuthDate",example = "智慧门店授权日期")
    private Date taobaoAuthDate;//智慧门店授权日期

    @ApiModelProperty(value = "智慧门店店铺名称",name = "taobaoStoreName",example = "智慧门店店铺名称")
    private String taobaoStoreName;//taobao店铺名称

    @ApiModelProperty(value = "智慧门店开卡店铺id",name = "taobaoStoreId",example = "智慧门店开卡店铺id")
    private Long taobaoOpenCardStoreId;//taobao开卡店铺id

    @ApiModelProperty(value = "智慧门店开卡店铺name",name = "taobaoOpenCardStoreName",example = "taobaoOpenCardStoreName")
    private String taobaoOpenCardStoreName;//taobao开卡店铺名称

    @ApiModelProperty(value = "1=线上 2=线下",name = "canOnLine",example = "canOnLine")
    private Integer canOnLine;

    @ApiModelProperty(value = "默认开卡导购",name = "openCardGuideId")
    private Long openCardGuideId;

    @ApiModelProperty(value = "开启默认门店是否变更。0：不开启，1：开启",name = "enableChangeMemberFirstStore")
    private Boolean enableChangeMemberFirstStore;

    /**
     * 0 upgrades member levels together early the next morning; 1 upgrades them at once.
     */
    @ApiModelProperty(value = "升级时间点 0次日凌晨统一升级 1实时升级",name = "openCardGuideId")
    private Integer levelUpTimePoint;

    /**
     * Store ids are kept in one comma-separated string such as "12,15,40" rather than as a list.
     */
    @ApiModelProperty(value = "首次消费变更所属店铺范围店铺id集合（，分割）",name = "selectStoreIds")
    private String selectStoreIds;

    @ApiModelProperty(value = "开启默认导购是否变更。0：不开启，1：开启",name = "enableChangeMemberFirstGuide")
    private Boolean enableChangeMemberFirstGuide;

    @ApiModelProperty(value = "开启绑定是否变更店铺导购。0：不开启，1：开启",name = "enableChangeMemberBindGuide")
    private Boolean enableChangeMemberBindGuide;

    @ApiModelProperty(value = "全量订单计算日期",name = "fullOrderCalcDate")
    private Date fullOrderCalcDate;
}
