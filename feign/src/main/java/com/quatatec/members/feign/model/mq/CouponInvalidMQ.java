/*
 * Message payload identifying a member's invalidated coupon by coupon number and definition code.
 */
package com.quatatec.members.feign.model.mq;

import io.swagger.annotations.ApiModelProperty;

import lombok.Builder;
import lombok.Data;

/**
 * Lacking explicit constructor annotations, instances are created through the builder.
 */
@Data
@Builder
public class CouponInvalidMQ {
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;
    @ApiModelProperty(value = "券号")
    private String couponNo;
    @ApiModelProperty(value = "券编号")
    private String couponDefinitionCode;
}
