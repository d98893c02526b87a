/*
 * Carries an edit to a member group definition. When validated, the group code, name and
 * conditions must each be non-blank, while the other fields are optional.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class MbrGroupDefUpdateRequestParam {

    @ApiModelProperty(value = "分组code")
    @NotBlank
    private String mbrGroupDefCode;

    @ApiModelProperty(value = "分组目录code")
    private String mbrGroupTypeDefCode;

    @ApiModelProperty(value = "分组名称")
    @NotBlank
    private String groupName;

    @ApiModelProperty(value = "条件")
    @NotBlank
    private String conditions;

    /**
     * No constraint is declared here, so this may be null or blank.
     */
    private String sql;

    /**
     * The operator fields are not validated either.
     */
    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
