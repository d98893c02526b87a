/*
 * Renames a label group or changes its remark, finding the group by its code and recording the
 * operator's code and name.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrLabelTypeDefUpdateRequestParam {

    @ApiModelProperty(value = "标签组code")
    private String mbrLabelTypeDefCode;

    @ApiModelProperty(value = "标签组名称")
    private String labelTypeName;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
