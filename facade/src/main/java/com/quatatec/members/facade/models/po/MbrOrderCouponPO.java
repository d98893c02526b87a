/*
 * Carries one coupon row tied to an order number and member code, with amount, price limit and
 * type fields, as a Lombok bean.
 */
package com.quatatec.members.facade.models.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrOrderCouponPO implements Serializable {
    private Long mbrOrderCouponId;

    /**
     * couponAmount and couponPriceLimit are BigDecimal, so 10.00 stays exact, though Lombok's
     * equals counts 10.0 and 10.00 as different.
     */
    private BigDecimal couponAmount;

    private String couponCode;

    private String couponName;

    private BigDecimal couponPriceLimit;

    private String couponTypeCode;

    private String description;

    private String couponTypeName;

    private Date createDate;

    private Date modifiedDate;

    private String orderNo;

    private Long sysCompanyId;

    private Boolean valid;

    private String memberCode;

    private Long brandId;

    private static final long serialVersionUID = 1L;
}
