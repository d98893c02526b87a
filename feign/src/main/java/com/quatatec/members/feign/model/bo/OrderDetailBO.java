/*
 * Describes one product line of an order as passed between services; Lombok supplies accessors,
 * both constructors and a builder, and only the product name is validated as non-blank.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;

/**
 * The class stores the amounts as given and computes none of them; per the field notes,
 * tradeDetailTotalAmount stands for tradeAmountDetail times quantityDecimal, so 2 items at 49.50
 * give 99.00, and BigDecimal keeps the decimal places exact.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class OrderDetailBO {
    //商品名称
    @NotBlank
    @ApiModelProperty(value = "商品名称")
    private String productName;

    //商品图片
    @ApiModelProperty(value = "商品图片")
    private String imageUrl;

    //商品编号
    @ApiModelProperty(value = "商品编号")
    private String productNo;

    //规格
    @ApiModelProperty(value = "规格")
    private String specification;

    //购买数量
    @ApiModelProperty(value = "购买数量")
    private BigDecimal quantityDecimal;

    //吊牌价
    @ApiModelProperty(value = "吊牌价")
    private BigDecimal tagPrice;

    //折扣价
    @ApiModelProperty(value = "折扣价")
    private BigDecimal discountPrice;

    //成交价（成交价 = 折扣价 = 吊牌价x折扣率）
    @ApiModelProperty(value = "成交价（成交价 = 折扣价 = 吊牌价x折扣率）")
    private BigDecimal tradeAmountDetail;

    //订单详情成交价总金额(trade_amount_detail*数量)
    @ApiModelProperty(value = "订单详情成交价总金额(trade_amount_detail*数量)")
    private BigDecimal tradeDetailTotalAmount;
}
