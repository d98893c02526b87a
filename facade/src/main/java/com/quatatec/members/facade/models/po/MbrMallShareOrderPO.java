/*
 * Carries one order header with staff, store, member, status and total fields as a Lombok bean;
 * builder fields left unset stay null.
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
public class MbrMallShareOrderPO implements Serializable {
    private Long mbrMallShareOrderId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String staffCode;

    private String storeCode;

    private String memberCode;

    private String userName;

    private String memberHeadImgUrl;

    private String orderNo;

    private Integer refundFlag;

    private Integer orderStatus;

    private Date offlineCreateTime;

    /**
     * BigDecimal, so Lombok's equals treats 5.0 and 5.00 as different, because BigDecimal equals
     * checks scale.
     */
    private BigDecimal totalRealMoney;

    private Integer totalNum;

    private Date createDate;

    /**
     * Boxed Boolean, so Lombok names its getter getValid(), not isValid().
     */
    private Boolean valid;

    private static final long serialVersionUID = 1L;
}
