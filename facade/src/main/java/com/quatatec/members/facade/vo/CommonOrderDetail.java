package com.quatatec.members.facade.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * @Description：下单详情信息
 **/
@Data
public class CommonOrderDetail{
    /**品牌code**/
    private String productBrandCode;
    /**下单明细单据编号*/
    private String orderDetailNo;
    /**商品数量*/
    private Integer quantity;
    /**商品数量*/
    private BigDecimal quantityDecimal;
    /**商品编码*/
    private String productNo;
    /**商品名称*/
    private String productName;
    /**商品SKU编码*/
    private String skuCode;
    /**商品吊牌价*/
    private BigDecimal tagPrice;
    /**商品交易价*/
    private BigDecimal tradeAmountDetail;
    /**商品总价*/
    private BigDecimal tradeDetailTotalAmount;
    /**商品折扣价*/
    private BigDecimal discountPrice;
    /**商品折扣率*/
    private BigDecimal rebate;
    /**商品规格*/
    private String specification;
    /**商品颜色*/
    private String color;
    /**商品尺码*/
    private String size;
    /**导购编号*/
    private String productGuideCode;
    /**服务导购比例*/
    private String serviceGuideProportion;
}
