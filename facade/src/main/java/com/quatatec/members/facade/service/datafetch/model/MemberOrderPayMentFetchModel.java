/*
 * Carries one payment record for an order, matched by orderNo, with the amount, payment method,
 * points and coupon used.
 */
package com.quatatec.members.facade.service.datafetch.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

/**
 * With callSuper true, equals and hashCode also cover BaseFetchModel fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class MemberOrderPayMentFetchModel extends BaseFetchModel implements Serializable {

    private String offlineCompanyCode;   //发卡公司
    private String brandCode;    // 品牌号
    private String orderNo;
    /**
     * The amount is held as text, unlike the BigDecimal prices of order lines.
     */
    private String payAmount;
    private String payType;
    private String payName;
    private String payNumber;
    private Integer integralUsed;
    private Integer integralType;
    private String couponCode;
    private Integer opsIntegral;
}
