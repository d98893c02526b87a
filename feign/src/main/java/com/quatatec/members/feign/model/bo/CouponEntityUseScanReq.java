/*
 * Carries a coupon number with an account code and name; under bean validation a null or blank
 * coupon number is rejected, while both account fields may be null.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, a builder and both constructors; no field has a default value.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CouponEntityUseScanReq {
    @ApiModelProperty("券号")
    @NotBlank
    private String couponNo;
    @ApiModelProperty("账户code")
    private String accountCode;
    @ApiModelProperty("账户姓名")
    private String accountName;
}
