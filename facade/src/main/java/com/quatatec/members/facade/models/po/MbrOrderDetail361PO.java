/*
 * Carries one order detail line with SKU, goods name, quantity and amount, sharing the orderNo
 * field with MbrOrder361PO, as a Lombok bean.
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
public class MbrOrderDetail361PO implements Serializable {
    private Long mbrOrderDetail361Id;

    private Long sysCompanyId;

    private String orderNo;

    private String skuCode;

    private String goodsName;

    /**
     * Boxed Integer, so an unset quantity reads as null, not 0.
     */
    private Integer num;

    private BigDecimal realMoney;

    private Boolean valid;

    private Date createDate;

    private static final long serialVersionUID = 1L;
}
