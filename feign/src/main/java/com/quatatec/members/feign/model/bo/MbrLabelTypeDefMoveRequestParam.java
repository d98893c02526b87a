/*
 * Carries a request to move second-level label groups under a parent label group, with
 * bean-validation rules that apply only where a validator is run on it.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class MbrLabelTypeDefMoveRequestParam {

    @ApiModelProperty(value = "父标签组code")
    @NotBlank(message = "父标签组code不能为空")
    private String parentLabelTypeCode;

    @ApiModelProperty(value = "标签组code")
    @NotEmpty(message = "请选择二级标签组")
    private List<String> mbrLabelTypeDefCodeList;

    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
