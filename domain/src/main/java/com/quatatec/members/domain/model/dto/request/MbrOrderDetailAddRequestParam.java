/*
 * Carries what a caller sends to add one order line, tied to an order and a member by code
 * strings; Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.quatatec.members.domain.model.dto.request;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * @ClassName MbrOrderDetailAddRequestParam
 */
@Data
public class MbrOrderDetailAddRequestParam {

    @ApiModelProperty(value = "所属订单")
    private String mbrOrderCode;
    @ApiModelProperty(value = "订单详情编号")
    private String orderDetailNo;
    @ApiModelProperty(value = "所属会员")
    private String mbrMembersCode;
    @ApiModelProperty(value = "商品名称")
    private String productName;
    @ApiModelProperty(value = "商品图片")
    private String imageUrl;
    @ApiModelProperty(value = "商品编号")
    private String productNo;
    @ApiModelProperty(value = "规格")
    private String specification;
    /**
     * A BigDecimal, so fractional quantities fit as well as whole counts.
     */
    @ApiModelProperty(value = "购买数量")
    private BigDecimal quantityDecimal;
    @ApiModelProperty(value = "吊牌价")
    private BigDecimal tagPrice;
    @ApiModelProperty(value = "折扣价")
    private BigDecimal discountPrice;
    /**
     * The stated relation is neither computed nor checked here: a tag price of 100 at rate 0.8
     * means sending 80 here and in discountPrice.
     */
    @ApiModelProperty(value = "成交价（成交价 = 折扣价 = 吊牌价x折扣率）")
    private BigDecimal tradeAmountDetail;
    /**
     * Also only documented: 80 × quantity 2 gives 160.
     */
    @ApiModelProperty(value = "订单详情成交价总金额(trade_amount_detail*数量)")
    private BigDecimal tradeDetailTotalAmount;
    @ApiModelProperty(value = "创建人code")
    private String userCode;
    @ApiModelProperty(value = "创建人")
    private String userName;

}
