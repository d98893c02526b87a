/*
 * Holds one coupon's computed discount with its number, status code, name and note.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CouponCalculateDiscountAmountVO {

    /**
     * This is enforced only when Bean Validation runs. A null, empty or whitespace-only number is
     * rejected.
     */
    @NotBlank
    @ApiModelProperty("券号")
    private String couponNo;

    /**
     * 券状态 11-失败 20-未使用 25-已过期 30-已核销 35-已作废
     */
    @ApiModelProperty("券状态：11-失败，20-未使用，25-已过期，30-已核销，35-已作废")
    private Integer couponStatus;

    @ApiModelProperty("券名称")
    private String couponName;

    @ApiModelProperty("描述")
    private String info;

    /**
     * Only null is rejected, so zero or negative amounts pass.
     */
    @NotNull
    @ApiModelProperty("优惠金额")
    private BigDecimal discountPrice;
}
