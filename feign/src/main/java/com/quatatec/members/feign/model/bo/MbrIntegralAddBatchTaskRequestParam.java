/*
 * Carries the name of a batch points task together with the code and name of the operator.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrIntegralAddBatchTaskRequestParam {

    @ApiModelProperty(value = "任务名称")
    private String taskName;

    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
