/*
 * Carries one coupon being used, with its number, a type code for the kind of discount, the amount
 * and a verification code; Lombok generates accessors, a builder and both constructors.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;

@lombok.Builder
@lombok.Data
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
public class CouponEntityUseRsq {
    @ApiModelProperty(value = "券号")
    @NotBlank
    private String couponNo;

    @ApiModelProperty(value = "优惠类型（1现金,2折扣,3兑换）")
    private Integer preferentialType;

    @ApiModelProperty(value = "优惠金额")
    private BigDecimal discountPrice;

    @ApiModelProperty(value = "核销唯一凭据，示例零售POS专用")
    private String verifyCode;
}
