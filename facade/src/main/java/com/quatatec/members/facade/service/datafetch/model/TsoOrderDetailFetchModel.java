/*
 * Mutable holder for one order detail line, with product identifiers, descriptive attributes,
 * quantity and amounts; @Data generates accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.service.datafetch.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class TsoOrderDetailFetchModel {
    private String offlineCompanyCode;

    private String orderNo;

    private String brandCode;

    private String orderDetailNo;

    private String productNo;

    private String sukCode;

    private String productName;

    private String specification;

    private String color;

    private String size;

    private Integer quantity;

    /**
     * The generated equals uses BigDecimal.equals, so 1.0 and 1.00 count as different.
     */
    private BigDecimal tagPrice;

    private BigDecimal tradeAmountDetail;

    private BigDecimal activityPrice;

    private BigDecimal rebate;

    private String productGuideCode;

    /**
     * Unlike the other prices, this one is text and must be parsed before arithmetic.
     */
    private String avgPrice;

    private String sku;

    private String serviceGuideIds;
}
