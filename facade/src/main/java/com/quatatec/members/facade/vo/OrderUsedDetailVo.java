/*
 * Holds one order line's product, quantity and price data, with Lombok @Data supplying accessors,
 * equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderUsedDetailVo {
    private String brandCode;
    private String orderDetailNo;
    private String productNo;
    private String sukCode;
    private String skuCode;
    private String productName;
    private String specification;
    private String color;
    private String size;
    private Integer quantity;
    private BigDecimal tagPrice;
    private BigDecimal tradeAmountDetail;
    private BigDecimal activityPrice;
    private BigDecimal rebate;
    private String productGuideCode;
    /**
     * Unlike the BigDecimal amounts above, the average price is kept as a String, so callers must
     * parse it before doing arithmetic.
     */
    private String avgPrice;

}
