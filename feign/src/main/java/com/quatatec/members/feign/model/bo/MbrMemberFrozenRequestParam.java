/*
 * Request body for freezing or unfreezing a member card. Lombok @Data generates the accessors, and
 * Bean Validation rejects a blank member code or a null status, user code or user name when
 * validation runs.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class MbrMemberFrozenRequestParam {

    @ApiModelProperty("会员code")
    @NotBlank
    private String mbrMembersCode;
    /**
     * Only null is rejected here; any integer passes validation, so values other than 1 and 2 must
     * be handled downstream.
     */
    @ApiModelProperty("类型,1:冻结 2: 解冻")
    @NotNull
    private Integer cardStatus;
    @ApiModelProperty("冻结原因")
    private String cause;
    @ApiModelProperty("操作人code")
    @NotNull
    private String userCode;
    @ApiModelProperty("操作人")
    @NotNull
    private String userName;
}
