/*
 * Request bean adding one member to an authorization task: the task number, the member code and
 * the member's accept or refuse decision.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class MemberAuthorizeInsertTaskItemRequestVo {

    @ApiModelProperty(name = "mbrAuthorizeTaskNumber" , value = "会员授权任务编号")
    @NotNull
    private String mbrAuthorizeTaskNumber;

    @ApiModelProperty(name = "memberCode" , value = "会员编号")
    @NotNull
    private String memberCode;

    @ApiModelProperty(name = "memberAction" , value = "会员是否同意（0拒绝,1同意）")
    private Boolean memberAction;

}
