/*
 * Holds the details of one member registration for sending as a message, with Lombok generating
 * accessors, a builder and both constructors. Jackson writes and reads the two date-time fields
 * with a fixed pattern.
 */
package com.quatatec.members.feign.model.mq;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;

/**
 * 会员注册发送MQ
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrRegisterMQ {
    @ApiModelProperty("会员编号")
    private String mbrMembersCode;

    @ApiModelProperty("会员卡号")
    private String cardNo;

    @ApiModelProperty("脱敏手机号")
    private String phone;

    /**
     * Two forms of the phone are carried: a masked one for display and an encrypted one.
     */
    @ApiModelProperty("手机号加密")
    private String phoneEncrypt;

    @ApiModelProperty("微信unioinid")
    private String unionId;

    @ApiModelProperty("会员姓名")
    private String name;

    /**
     * The pattern keeps whole seconds, so fractional seconds are dropped when written, and
     * incoming text must match it exactly.
     */
    @ApiModelProperty("开卡时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime openCardTime;

    /**
     * A date-only birthday string would not match this date-time pattern.
     */
    @ApiModelProperty("会员生日")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime birthday;

    /**
     * The gender codes are strings, such as "1", not numbers.
     */
    @ApiModelProperty("会员性别,女:1 男:2 未知:3")
    private String gender;

    @ApiModelProperty("渠道code")
    private String channelCode;

    @ApiModelProperty("来源code取自SourceEnum枚举表")
    private String sourceCode;

    @ApiModelProperty("注册机场code")
    private String airportCode;

    @ApiModelProperty("注册机场明细code")
    private String airportDetailCode;

    /**
     * The meaning of detailCode depends on this type.
     */
    @ApiModelProperty("注册详情类型：1-楼宇，2-商户，3-渠道码")
    private Integer detailType;

    @ApiModelProperty("注册详情code")
    private String detailCode;

    @ApiModelProperty("开卡链路traceCode")
    private String traceCode;
}
