/*
 * Holds a group-card member's labels, with label names and label ids each joined into one string,
 * plus a brand name; Lombok supplies accessors.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 集团卡会员标签查询视图
 */
@Data
public class MemberLabelVO {

    /**
     * 集团卡会员标签字符拼接
     */
    @ApiModelProperty(value = "集团卡会员标签", name = "labelNames")
    private String labelNames;

    /**
     * 集团卡会员标签id拼接
     */
    @ApiModelProperty(value = "集团卡会员标签Ids", name = "labelIds")
    private String labelIds;

    private String brandName;
}
