/*
 * Lombok data holder for one order line: product name and number, colour, size, quantity, SKU,
 * price flag, tag price and paid amount.
 */
package com.quatatec.members.facade.ur.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Tag price is a String while the paid amount is a BigDecimal, so comparing them needs a parse
 * first.
 */
@Data
public class UrOrderDetailResponseVo {
    //商品名称
    private String productName;
    //商品颜色
    private String color;
    //商品数量
    private Integer quantity;
    //1吊牌价，0优惠价，2清仓，3包包第二件买一送一
    private String urSpecialPriceFlag;
    //sku
    private String urSku;
    //尺码
    private String size;
    //订单该商品实付金额
    private BigDecimal tradeAmountDetail;
    //吊牌价
    private String tagPrice;
    //货号
    private String productNo;
}
