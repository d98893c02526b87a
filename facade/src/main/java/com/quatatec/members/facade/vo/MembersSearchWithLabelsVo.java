/*
 * Carries the criteria for a paged member search that can filter by labels. Bean validation
 * enforces @NotNull on company, brand, member codes, page number and page size, while every other
 * filter and sort option is optional. @NotNull rejects only a null memberCodeList, so an empty
 * list still passes validation.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MembersSearchWithLabelsVo {
    /**企业ID */
    @NotNull
    private Long sysCompanyId;

    /** 品牌ID*/
    @NotNull
    private Long brandId;

    /** 会员卡号列表*/
    @NotNull
    private List<String> memberCodeList;

    private Long staffId;

    /** 页码*/
    @NotNull
    private Integer pageNum;

    /** 页大小*/
    @NotNull
    private Integer pageSize;

    private List<Long> serviceStoreIds;

    /** 排序方式*/
    private Integer orderType;

    /** 是否降序排序*/
    private Boolean isDesc;

    /** 会员标签*/
    private List<String> labelList;

    /** 标签类型*/
    private Integer labelType;

    /**
     * Gender and level filters are lists, so one search can match several values; wxMembers and
     * focusPublic take the coded values listed in their descriptions.
     */
    @ApiModelProperty(value = "性别", name = "gender", example = "")
    private List<Integer> genderList;
    @ApiModelProperty(value = "是否微信会员 1是，2否", name = "wxMembers", example = "")
    private Integer wxMembers;
    @ApiModelProperty(value = "是否关注公众号 1未关注 2关注中 3取消关注", name = "focusPublic", example = "")
    private Integer focusPublic;
    @ApiModelProperty(value = "等级id", name = "levelId", example = "")
    private List<Long> levelIdList;
    @ApiModelProperty(value = "好友属性", name = "isMember", example = "")
    private String isMember;
}
