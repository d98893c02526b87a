/*
 * Sets the status of one points rule, identified by its code, and records the code and name of the
 * operator who made the change.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrIntegralRuleUpdateStatusRequestParam {

    @ApiModelProperty(value = "积分规则code")
    private String mbrIntegralRuleCode;

    @ApiModelProperty(value = "状态")
    private Integer status;

    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
