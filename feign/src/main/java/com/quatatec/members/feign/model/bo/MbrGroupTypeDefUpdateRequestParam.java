/*
 * Request body for renaming a group directory, picked by its code; the operator fields are
 * optional.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class MbrGroupTypeDefUpdateRequestParam {

    @NotNull(message = "数据code不能为空")
    @ApiModelProperty("分组目录code")
    private String mbrGroupTypeDefCode;

    @NotNull(message = "分组目录名称不能为空")
    @ApiModelProperty("分组目录名称")
    private String groupTypeName;

    @ApiModelProperty("操作人code")
    private String userCode;

    @ApiModelProperty("操作人")
    private String userName;

}
