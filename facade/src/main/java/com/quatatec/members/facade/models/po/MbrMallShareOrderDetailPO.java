/*
 * Carries one order detail line with SKU, goods, refund flag and amount fields as a Lombok bean
 * with builder, setters and both constructors.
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
public class MbrMallShareOrderDetailPO implements Serializable {
    private Long mbrMallShareOrderDetailId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String orderNo;

    private Integer refundFlag;

    private String skuCode;

    private String goodsName;

    private String goodsPictureUrl;

    private String productCode;

    /**
     * BigDecimal, so 0.10 stays exact; compare amounts with compareTo, since equals also checks
     * scale.
     */
    private BigDecimal realMoney;

    private Integer num;

    private Date createDate;

    private Boolean valid;

    private String skuAttr;

    private static final long serialVersionUID = 1L;
}
