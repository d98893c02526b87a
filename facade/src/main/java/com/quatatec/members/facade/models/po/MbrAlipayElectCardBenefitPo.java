/*
 * Carries one benefit row under an electronic card: company and brand scope, title, description
 * and a start and end date. Lombok @Data generates its accessors, so the dates are exposed as the
 * same mutable Date objects.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrAlipayElectCardBenefitPo implements Serializable {
    private Long mbrAlipayElectCardBenefitId;

    private Long mbrAlipayElectCardId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String mbrBenefitTitle;

    private String mbrBenefitDesc;

    /**
     * Nothing here checks that startDate comes before endDate.
     */
    private Date startDate;

    private Date endDate;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
