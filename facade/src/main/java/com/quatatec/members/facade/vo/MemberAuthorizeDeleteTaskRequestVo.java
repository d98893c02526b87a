/*
 * Carries the task number that identifies which member authorization task a disable request
 * targets.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MemberAuthorizeDeleteTaskRequestVo {
    @ApiModelProperty(name = "mbrAuthorizeTaskNumber", value = "授权编号")
    private String mbrAuthorizeTaskNumber;
}
