/*
 * Carries the criteria for a paged member search within one company and brand, with Lombok
 * generating getters, setters, equals, hashCode and toString. Bean validation treats the company,
 * brand, page number and page size as required, while every other filter carries no constraint and
 * may be left null.
 */
package com.quatatec.members.facade.es.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

@Data
public class GroupMixMembersInfoSearchVo {
    @NotNull
    private Long sysCompanyId;
    @NotNull
    private Long brandId;
    /**
     * Nested criteria object with no constraint, so it may be null even when the outer object
     * passes validation.
     */
    private MembersInfoSearchVo membersInfoSearchVo;
    @NotNull
    private Integer pageNumber;
    @NotNull
    private Integer pageSize;

    @ApiModelProperty(value = "会员范围:1微信会员，2全部会员", name = "memberScope")
    private String memberScope;
    @ApiModelProperty(name = "wxMembers", value = "1微信会员，2不是微信会员")
    private Integer wxMembers;

    @ApiModelProperty(value = "生日时间线", name = "birthdayLine")
    private Integer birthdayLine;
    @ApiModelProperty(value = "注册时间线", name = "openCardTimeLine")
    private Integer openCardTimeLine;
    @ApiModelProperty(value = "宝宝生日时间线", name = "babyBirthdayLine")
    private Integer babyBirthdayLine;
    @ApiModelProperty(value = "等级ID集合", name = "levelID")
    private List<Long> levelID;
    private List<Long> storeList;
    private Long mbrGroupDefId;

    private List<SearchRangRequest> birthdayMD; // 会员生日
    private SearchRangeTypeRequest birthdayMdRange;

    private List<SearchRangRequest> babyBirthdayMD; // 宝宝生日

    /**
     * Open-card bounds are held as plain strings; nothing here checks their format or that the
     * start precedes the end.
     */
    @ApiModelProperty(value = "开卡开始时间", name = "openCardDateFrom")
    private String openCardDateFrom;
    @ApiModelProperty(value = "开卡结束时间", name = "openCardDateTo")
    private String openCardDateTo;
    private String onlineOrgCode;

    /**
     * Member-id ranges use the same range request type as the birthday lists.
     */
    private List<SearchRangRequest> mbrMemberIdRanges;

    private String memberCode;

    private String excludeMktBirthday;// 排除活动生日
}
