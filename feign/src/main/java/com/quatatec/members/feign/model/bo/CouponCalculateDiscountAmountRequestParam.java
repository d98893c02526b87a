/*
 * Carries the inputs for a coupon discount calculation: the coupon number, where it is redeemed
 * (airport, industry, merchant), order amounts and optional SKU lines. Lombok generates accessors,
 * the builder and both constructors, and the Bean Validation annotations take effect only when a
 * caller validates the object.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CouponCalculateDiscountAmountRequestParam {

    @NotBlank
    @ApiModelProperty(value = "券号")
    private String couponNo;

    @NotBlank
    @ApiModelProperty(value = "核销机场编号")
    private String useAirportNo;

    @NotBlank
    @ApiModelProperty(value = "核销业态编号")
    private String useIndustryNo;

    @NotBlank
    @ApiModelProperty(value = "核销商户编号")
    private String useMerchantNo;

    @ApiModelProperty(value = "核销商品sku集合")
    private List<GoodsSkuBO> goodsSkuBOList;

    @ApiModelProperty(value = "券使用订单号")
    private String useBusinessCode;

    @NotNull
    @ApiModelProperty(value = "订单金额")
    private BigDecimal orderAmount;

    @NotNull
    @ApiModelProperty(value = "订单原价")
    private BigDecimal orderTagPrice;

    @Data
    @Builder
    @AllArgsConstructor
    @NoArgsConstructor
    public static class GoodsSkuBO {

        @ApiModelProperty(value = "商品sku")
        private String skuNo;

        /**
         * BigDecimal allows fractional quantities, such as 1.5.
         */
        @ApiModelProperty(value = "购买数量")
        private BigDecimal quantityDecimal;

        @ApiModelProperty(value = "吊牌价")
        private BigDecimal tagPrice;

        @ApiModelProperty(value = "折扣价")
        private BigDecimal discountPrice;
    }
}
