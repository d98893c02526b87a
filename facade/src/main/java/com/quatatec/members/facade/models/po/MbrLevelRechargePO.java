/*
 * Carries one row keyed by levelRechargeId as a Lombok bean; any builder field left unset stays
 * null, valid included.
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
public class MbrLevelRechargePO implements Serializable {
    private Long levelRechargeId;

    private Long brandId;

    private Long changeLevelId;

    /**
     * The matching Example compares it with <=, so a row whose date equals the bound is included.
     */
    private Date effectiveDate;

    private Long levelId;

    private String memberCode;

    private Long sysCompanyId;

    private Date modifiedDate;

    private Boolean valid;

    private String cardNo;

    private String name;

    private String phone;

    private Date createDate;

    private static final long serialVersionUID = 1L;
}
