/*
 * Carries a new group definition: its directory code, name, condition text, SQL text, organisation
 * code and operator.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrGroupDefAddRequestParam {

    @ApiModelProperty(value = "分组目录code")
    private String mbrGroupTypeDefCode;

    @ApiModelProperty(value = "分组名称")
    private String groupName;

    @ApiModelProperty(value = "条件")
    private String conditions;

    /**
     * Held as plain text alongside conditions; nothing here keeps the two in step.
     */
    @ApiModelProperty(value = "条件sql")
    private String sql;

    @ApiModelProperty(value = "组织code")
    private String orgCode;

    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
