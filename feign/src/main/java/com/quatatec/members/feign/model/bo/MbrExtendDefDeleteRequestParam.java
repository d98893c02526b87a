/*
 * Carries only the code of the extended property definition to delete.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrExtendDefDeleteRequestParam {

    @ApiModelProperty(value = "扩展属性code")
    private String mbrExtendDefCode;
}
