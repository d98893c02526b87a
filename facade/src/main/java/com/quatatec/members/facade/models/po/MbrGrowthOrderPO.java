/*
 * A serializable order row linking order number, flag, placing time and trade amount to a member.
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
public class MbrGrowthOrderPO implements Serializable {
    private Long mbrGrowthOrderId;

    private Long brandId;

    private String memberCode;

    private String orderNo;

    private Long sysCompanyId;

    private Date createDate;

    private Integer orderFlag;

    private Date placeOrderTime;

    /**
     * BigDecimal keeps exact amounts, but Lombok equals uses BigDecimal.equals, which compares
     * scale, so 10.0 and 10.00 make two records unequal.
     */
    private BigDecimal tradeAmount;

    private static final long serialVersionUID = 1L;
}
