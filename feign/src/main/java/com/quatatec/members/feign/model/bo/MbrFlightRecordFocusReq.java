/*
 * Request to follow a member's flight record. Only the member code is validated, while the flight
 * and transit codes are optional strings.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 飞行关注参数
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrFlightRecordFocusReq {

    @ApiModelProperty(value = "会员表code", example = "mbrMembersCode100", required = true)
    @NotBlank(message = "会员code不能为空")
    private String mbrMembersCode;

    @ApiModelProperty(value = "航班信息code")
    private String basicFlightCode;

    /**
     * The transit flag is the string "1" or "2", not an integer, and no constraint checks its
     * value.
     */
    @ApiModelProperty(value = "中转旅客标识：1-中转，2-非中转")
    private String isTransit;

    /**
     * This applies to transit passengers, but nothing requires it to be set when isTransit is "1".
     */
    @ApiModelProperty(value = "中转航班信息code")
    private String transitBasicFlightCode;
}
