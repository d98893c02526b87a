/*
 * Creates a label group with a name, level, optional parent group code, remark and operator
 * details, using Lombok accessors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrLabelTypeDefAddRequestParam {

    @ApiModelProperty(value = "标签组名称")
    private String labelTypeName;

    /**
     * The annotation documents two values: 1 for a first-level group and 2 for a second-level
     * group.
     */
    @ApiModelProperty(value = "层级：1-一级，2-二级")
    private Integer level;

    @ApiModelProperty(value = "父标签组code")
    private String parentLabelTypeCode;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
