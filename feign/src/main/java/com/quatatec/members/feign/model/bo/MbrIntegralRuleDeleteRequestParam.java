/*
 * Carries only the code of the points rule to delete; Lombok generates the accessors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrIntegralRuleDeleteRequestParam {

    @ApiModelProperty(value = "积分规则code")
    private String mbrIntegralRuleCode;
}
