/*
 * Carries one coupon grant to a member as a serializable message payload: member code, coupon
 * number and name, benefit type, face value, discount rate and the validity window. Lombok
 * generates accessors, a builder and both constructors, so it can be built field by field or
 * deserialized through the no-argument constructor.
 */
package com.quatatec.members.feign.model.mq;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * @desc 优惠券发放MQ
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CouponSendMQ implements Serializable {

    /**
     * Fixing this value lets Java serialization accept instances written before compatible field
     * changes; changing it makes already-serialized messages fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 会员code
     */
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    /**
     * 券号
     */
    @ApiModelProperty(value = "券号")
    private String couponNo;

    /**
     * 券名称
     */
    @ApiModelProperty(value = "券名称")
    private String couponName;

    /**
     * 优惠类型（1现金,2折扣,3兑换）
     */
    @ApiModelProperty(value = "优惠类型（1现金,2折扣,3兑换）")
    private Integer preferentialType;

    /**
     * 券的面额
     */
    @ApiModelProperty(value = "券的面额")
    private BigDecimal money;

    /**
     * 券的折扣
     */
    @ApiModelProperty(value = "券的折扣")
    private BigDecimal discount;

    /**
     * 有效期开始时间
     */
    @ApiModelProperty(value = "有效期开始时间")
    private LocalDateTime validDateStart;

    /**
     * 有效期结束时间
     */
    @ApiModelProperty(value = "有效期结束时间")
    private LocalDateTime validDateEnd;
}
