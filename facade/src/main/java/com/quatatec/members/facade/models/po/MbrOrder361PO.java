/*
 * Carries one order row with order number, member, ERP id, amount and order time as a Lombok bean
 * with builder and both constructors.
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
public class MbrOrder361PO implements Serializable {
    private Long mbrOrder361Id;

    private Long sysCompanyId;

    private String orderNo;

    private String memberCode;

    private String erpId;

    /**
     * BigDecimal keeps an amount like 99.99 exact.
     */
    private BigDecimal tradeAmount;

    private Date placeOrderTime;

    private Boolean valid;

    private Date createDate;

    private static final long serialVersionUID = 1L;
}
