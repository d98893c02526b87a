/*
 * Carries the member code, label code and operator identity for removing a label from a member; no
 * field has validation constraints, so any of them may arrive null.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes parameters in field declaration order, so reordering the fields
 * changes its parameter order.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class MbrMemberLabelDeleteRequestParam {

    @ApiModelProperty(value = "会员表code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "标签编号")
    private String mbrLabelDefCode;

    @ApiModelProperty(value = "修改人code")
    private String userCode;

    @ApiModelProperty(value = "修改人")
    private String userName;

}
