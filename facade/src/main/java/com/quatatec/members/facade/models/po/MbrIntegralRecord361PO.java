/*
 * A serializable integral record carrying both online and offline references: offline brand,
 * company, store and integral codes, an online store code, ERP id and record code, alongside the
 * change amount, way, bills, details and dates.
 */
package com.quatatec.members.facade.models.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrIntegralRecord361PO implements Serializable {
    private Long mbrIntegralRecord361Id;

    private String businessDescription;

    private String businessWay;

    private String changeBills;

    private Date changeDate;

    private String changeDetails;

    private Integer changeIntegral;

    private String changeWay;

    private Date createDate;

    private Date effectiveTime;

    /**
     * erpId and the offline codes are Strings, so identifiers keep leading zeros.
     */
    private String erpId;

    private String offlineBrandCode;

    private String offlineCompanyCode;

    private String offlineIntegralId;

    private String offlineStoreCode;

    private String onlineStoreCode;

    private String recordCode;

    private String remark;

    private Long sysCompanyId;

    private Boolean valid;

    private static final long serialVersionUID = 1L;
}
