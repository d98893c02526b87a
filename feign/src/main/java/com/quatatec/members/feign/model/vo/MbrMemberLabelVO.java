/*
 * Holds one label given to a member by linking the member's code to a label definition code, with
 * that definition's name carried alongside.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 会员标签
 * </p>
 *
 */
@Data
public class MbrMemberLabelVO implements Serializable {

    /**
     * Fixed so Java-serialized instances stay readable after rebuilds while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "code")
    private String mbrMemberLabelCode;

    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "标签定义code")
    private String mbrLabelDefCode;

    @ApiModelProperty(value = "标签定义名称")
    private String labelName;
}
