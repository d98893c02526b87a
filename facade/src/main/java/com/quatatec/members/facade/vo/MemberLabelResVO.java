/*
 * Describes one label as its id, name and owning brand name, all strings; being Serializable lets
 * it travel inside MemberLabelInfoRes.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

@Data
public class MemberLabelResVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "集团卡会员标签Id", name = "labelId")
    private String labelId;

    @ApiModelProperty(value = "集团卡会员标签", name = "labelName")
    private String labelName;

    @ApiModelProperty(value = "所属品牌", name = "labelName")
    private String brandName;

}
