/*
 * Asks for one page of the members in a group. The group code must be non-blank when validated,
 * and the member code and id bound narrow the result.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotBlank;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MbrGroupMbrListRequestParam {

    @ApiModelProperty(value = "分组code")
    @NotBlank
    private String mbrGroupDefCode;

    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "会员大于此id")
    private Long greaterThanMbrId;

    /**
     * The no-args constructor keeps the defaults 1 and 10. The all-args constructor takes the
     * values as passed, even 0.
     */
    private int pageNum = 1;

    private int pageSize = 10;
}
