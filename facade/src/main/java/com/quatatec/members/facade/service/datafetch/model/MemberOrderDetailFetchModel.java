/*
 * Carries one line of a member order, linked to its order by orderNo, with product, guide and
 * price fields added to those of BaseFetchModel.
 */
package com.quatatec.members.facade.service.datafetch.model;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok's equals and hashCode here omit callSuper, so they compare only the fields declared in
 * this class.
 */
@Data
public class MemberOrderDetailFetchModel extends BaseFetchModel implements Serializable {

    private static final long serialVersionUID = -1474504828619969465L;

    private String orderNo;
    private String orderDetailNo;
    private String productItemId;
    private Integer quantity;
    private String specification;
    private String color;
    private String size;
    private String offlineProductGuideCode;
    private String productGuideName;
    private String productNo;
    private String productName;
    private BigDecimal tagPrice;
    private BigDecimal tradeAmountDetail;
    private Integer activity;
    private String remark;
    private String orderType;
    private String sku;
    private String serviceGuideIds;
    private String serviceGuideProportion;
}
