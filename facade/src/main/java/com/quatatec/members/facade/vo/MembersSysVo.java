/*
 * Carries one member system's settings: its ids and code, owning company and brand, the default
 * store, level and guide for opening a card, switches for changing a member's first store or
 * guide, and level keep, protection and downgrade settings. It holds no logic. Lombok generates
 * its accessors, and Swagger reads the annotations to document it in the API.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SelectCacheKeyVo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so adding a
 * field changes equality and the printed form.
 */
@Data
public class MembersSysVo  {


    @ApiModelProperty(value = "会员体系id",name = "memberSysDefId",example = "会员体系id")
    private Long memberSysDefId;

    @ApiModelProperty(value = "会员体系编号",name = "memberSysCode",example = "会员体系编号")
    private String memberSysCode;

    @ApiModelProperty(value = "所属企业",name = "sysCompanyId",example = "所属企业")
    private Long sysCompanyId;

    @ApiModelProperty(value = "归属品牌",name = "brandId",example = "归属品牌")
    private Long brandId;

    @ApiModelProperty(value = "开卡门店id",name = "openCardStoreId",example = "开卡门店id")
    private Long openCardStoreId;

    @ApiModelProperty(value = "开卡等级id",name = "newLevelId",example = "开卡等级id")
    private Long newLevelId;

    /**
     * Kept as an Integer code rather than a Boolean; its description gives 1 for online and 2 for
     * offline, and it is null until set.
     */
    @ApiModelProperty(value = "1=线上 2=线下",name = "canOnLine",example = "canOnLine")
    private Integer canOnLine;

    @ApiModelProperty(value = "默认开卡导购",name = "openCardGuideId")
    private Long openCardGuideId;

    @ApiModelProperty(value = "默认开卡门店",name = "defaultStoreName",example = "默认开卡门店")
    private String defaultStoreName;

    @ApiModelProperty(value = "默认开卡导购",name = "openCardGuideName")
    private String openCardGuideName;

    @ApiModelProperty(value = "开启默认门店是否变更。0：不开启，1：开启",name = "enableChangeMemberFirstStore")
    private Boolean enableChangeMemberFirstStore;

    @ApiModelProperty(value = "开启默认门店是否变更。0：不开启，1：开启",name = "enableChangeMemberFirstStore")
    private Integer levelUpTimePoint;

    /**
     * Holds store ids as one comma-separated string, while selectStoreList below holds store
     * records; nothing in this class keeps the two in step.
     */
    @ApiModelProperty(value = " 首次消费变更所属店铺范围店铺id集合（，分割）",name = "selectStoreIds")
    private String selectStoreIds;

    @ApiModelProperty(value = "店铺数据集合",name = "selectStoreIds")
    private List<SysStorePo> selectStoreList;

    @ApiModelProperty(value = "开启默认导购是否变更。0：不开启，1：开启",name = "enableChangeMemberFirstGuide")
    private Boolean enableChangeMemberFirstGuide;

    @ApiModelProperty(value = "开启绑定是否变更店铺导购。0：不开启，1：开启",name = "enableChangeMemberBindGuide")
    private Boolean enableChangeMemberBindGuide;

    @ApiModelProperty(value = "中台组件使用,门店key",name = "selectCacheKeyVo")
    private SelectCacheKeyVo selectCacheKeyVo;

    /**
     * Year, month and day are separate strings; nothing here checks them or joins them into a
     * date.
     */
    @ApiModelProperty("年")
    private String year;

    @ApiModelProperty("月")
    private String month;

    @ApiModelProperty("日")
    private String day;

    @ApiModelProperty("保级状态 0=未开始  1=已开始")
    private Integer keepStatus;

    /**
     * protectTime, switchToProtect and switchToDown start at 0, so a new instance reports them as
     * zero rather than null unless a setter writes null.
     */
    @ApiModelProperty("保护期时长针对升级")
    private Integer protectTime = 0;

    @ApiModelProperty("降级保护开关针对升级 0关 1开")
    private Integer switchToProtect = 0;

    @ApiModelProperty("降级任务开关 0关闭 1开启")
    private Integer switchToDown = 0;

    /**
     * Its description gives 0 for calendar mode and 1 for daily timed mode; startTime below is
     * described as the start date for the daily timed mode.
     */
    @ApiModelProperty("时间模式。0=日历模式，1=每日定时模式")
    private Boolean timeModel;

    @ApiModelProperty("每日定时模式下开始执行日期")
    private String startTime;

    /**
     * Same zero default as the upgrade-side fields above, here for the downgrade-side switch and
     * protection duration.
     */
    @ApiModelProperty("降级保护开关针对降级 0关 1开")
    private Integer switchToProtectLess = 0;

    @ApiModelProperty("保护期时长针对降级")
    private Integer protectTimeLess = 0;

}
