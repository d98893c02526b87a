/*
 * Serializable @Data bean with builder and constructors for a member's exchange record, storing
 * changeBills, changeDate, both integral amounts, company and brand.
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
public class MbrExchangeIntegralRecordPO implements Serializable {
    private Long mbrExchangeIntegralRecordId;

    private Long brandId;

    private String changeBills;

    private Date changeDate;

    private Date createDate;

    /**
     * Integer values held side by side with otherIntegral; this class keeps no ratio between them.
     */
    private Integer crmIntegral;

    private String memberCode;

    private Date modifiedDate;

    private Integer otherIntegral;

    private Long sysCompanyId;

    private static final long serialVersionUID = 1L;
}
