/*
 * Carries one order row with member, card, cashier, store, time and amount fields as a Lombok bean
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
public class MbrOrderTemp implements Serializable {
    private Long mbrOrderId;

    private Long brandId;

    private String cardCode;

    private String cashier;

    private String memberCode;

    private Integer orderFrom;

    private String orderNo;

    private Date originalOrderDate;

    /**
     * A boxed Integer, so an unset count reads as null rather than 0.
     */
    private Integer placeOrderCount;

    private Date placeOrderTime;

    private Long serviceStoreId;

    private Long sysCompanyId;

    private BigDecimal tradeAmount;

    private static final long serialVersionUID = 1L;
}
