/*
 * Holds the keys for looking up one member: a phone number labeled as encrypted, and a unionId.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrMemberQueryRequestParam {

    @ApiModelProperty(value = "手机号(加密)")
    private String phone;

    @ApiModelProperty(value = "unionId")
    private String unionId;
}
