/*
 * Holds the input for updating a member label; Bean Validation rejects a null or blank group code,
 * label code or label name, while the other fields may be null.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class MbrLabelDefUpdateRequestParam {

    @ApiModelProperty(value = "标签组code")
    @NotBlank
    private String mbrLabelTypeDefCode;

    @ApiModelProperty(value = "标签code")
    @NotBlank
    private String mbrLabelDefCode;

    @ApiModelProperty(value = "标签名称")
    @NotBlank
    private String labelName;

    /**
     * The remark has no constraint, so it may be null or empty.
     */
    @ApiModelProperty(value = "标签备注")
    private String labelRemark;

    @ApiModelProperty(value = "创建人code")
    private String userCode;

    @ApiModelProperty(value = "创建人")
    private String userName;
}
