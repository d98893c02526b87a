/*
 * Message payload announcing that a member's coupon expires, carrying the coupon's number, name,
 * definition code and expiry time. Lombok generates a builder, accessors, equality and both
 * constructors, and Jackson converts the expiry time to and from a fixed text pattern.
 */
package com.quatatec.members.feign.model.mq;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CouponExpirationMQ implements Serializable {
    /**
     * Fixed version id lets Java-serialized copies stay readable as long as field changes remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;
    @ApiModelProperty(value = "券号")
    private String couponNo;
    @ApiModelProperty(value = "券名称")
    private String couponName;
    /**
     * Written with no zone offset or fractional seconds, so sub-second precision is lost and input
     * in any other layout fails to parse.
     */
    @ApiModelProperty(value = "过期时间")
    @JsonFormat
            (pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime expirationTime;
    @ApiModelProperty(value = "券编号")
    private String couponDefinitionCode;
}
