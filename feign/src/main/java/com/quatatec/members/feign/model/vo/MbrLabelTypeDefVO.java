/*
 * Describes a member label group by code and name, together with its child groups. This supports a
 * two-level tree in which each child is a MbrLabelTypeDefChildrenVO. Lombok's @Data supplies the
 * accessors.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 会员标签组表
 * </p>
 *
 */
@Data
public class MbrLabelTypeDefVO {
    @ApiModelProperty(value = "标签组code")
    private String mbrLabelTypeDefCode;
    @ApiModelProperty(value = "标签组名称")
    private String labelTypeName;
    @ApiModelProperty(value = "子目录")
    private List<MbrLabelTypeDefChildrenVO> childrenList = new ArrayList<>();
}
