/*
 * Plain data holder for one order line: the product, SKU, store, guide, source and VIP it
 * concerns, its tag and actual sale prices, units sold, status flags and the order, creation,
 * modification and stock-in times.
 */
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, so the class
 * needs no hand-written accessors.
 */
@Data
public class UrOrderQueryResponseVo {
       /** ID **/
       private String id;

       /** 订单编号 **/
       private String orderId;

       /** 商品主键 **/
       private String productId;

       /** sku **/
       private String skuId;

       /** 门店 **/
       private String storeId;

       /** 第三方导购 **/
       private String empId;

       /** 订单来源 **/
       private String orderSource;

       /** VIP ID **/
       private String vipId;

       /** 吊牌价 **/
       private BigDecimal amtSug;

       /** 实际售价 **/
       private BigDecimal amtTrade;

       /** 实际售件 **/
       private Integer numSales;

       /** 下单时间 **/
       private Date tBl;

       /** 创建时间 **/
       private Date tCr;

       /** 修改时间 **/
       private Date tMd;

       /** 是否可用 **/
       private String frActive;

       /** 入库时间 **/
       private Date tIn;

       /** 订单状态 **/
       private String type;

}
