/*
 * Request holding a member code, merchant number, SKU codes and order amounts, each checked by
 * Bean Validation constraints, plus paging defaults; Lombok generates accessors, constructors and
 * a builder.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor @NoArgsConstructor
@Data
public class CouponEntityAvailableListReq {
    @NotBlank
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @NotBlank
    @ApiModelProperty(value = "商户编号")
    private String merchantNo;

    /**
     * A null or empty list fails validation, but blank entries inside it are not checked.
     */
    @NotEmpty
    @ApiModelProperty(value = "sku编码")
    private List<String> skuNoList;

    @NotNull
    @ApiModelProperty(value = "订单金额")
    private BigDecimal orderAmount;

    /**
     * 原价
     */
    @NotNull
    @ApiModelProperty(value = "订单原价")
    private BigDecimal orderTagPrice;

    /**
     * Without Builder.Default, a builder call that omits pageNum or pageSize would leave them 0
     * instead of 1 and 10.
     */
    @Builder.Default
    private int pageNum = 1;
    @Builder.Default
    private int pageSize = 10;
}
