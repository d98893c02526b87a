/*
 * Holds one official label group for the response: its name, a count, the label definitions it
 * contains and a sort key.
 */
package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.models.po.MbrLabelDefPO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 官方标签返回对象
 *
 */
@ApiModel(value = "官方标签返回对象")
@Getter
@Setter
@ToString
public class QueryOfficialLabelListResponseVO implements Serializable, Comparable<QueryOfficialLabelListResponseVO> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "标签组名称", name = "labelTypeName")
    private String labelTypeName;
    /**
     * Set on its own rather than computed from mbrLabelDefList, so it can differ from that list's
     * size.
     */
    @ApiModelProperty(value = "标签数量", name = "labelTypeSum")
    private int labelTypeSum;
    /**
     * Starts as an empty mutable list, so callers can add to it without a null check unless a
     * setter stores null.
     */
    @ApiModelProperty(value = "标签集合", name = "mbrLabelDefList")
    private List<MbrLabelDefPO> mbrLabelDefList = new ArrayList<>();
    @ApiModelProperty(value = "排序字段", name = "sort")
    private Long sort;

    // 所有对象视为相等，不参与排序
    @Override
    public int compareTo(QueryOfficialLabelListResponseVO o) {
        // A stable sort such as List.sort keeps the existing order, so ordering by sort needs a
        // separate comparator.
        return 0;
    }
}
