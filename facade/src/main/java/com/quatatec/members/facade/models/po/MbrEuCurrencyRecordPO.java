/*
 * Serializable @Data bean with builder and constructors for a currency record tied to an order:
 * amounts, store, member, company and brand, plus offline codes and an offline update date.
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
public class MbrEuCurrencyRecordPO implements Serializable {
    private Long mbrEuCurrencyRecordId;

    /**
     * Both amount and totalAmount are BigDecimal; this class does not relate or check one against
     * the other.
     */
    private BigDecimal amount;

    private Long brandId;

    private String memberCode;

    private String orderNo;

    private Date placeOrderTime;

    private String storeName;

    private Long sysCompanyId;

    private BigDecimal totalAmount;

    private String brandCode;

    private String bussinessNo;

    private Date createDate;

    private String erpId;

    private String offlineCompanyCode;

    private Date offlineUpdateDate;

    private static final long serialVersionUID = 1L;
}
