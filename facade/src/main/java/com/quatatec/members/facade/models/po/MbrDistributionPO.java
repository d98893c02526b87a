/*
 * Minimal serializable @Data bean with an id, company and brand keys, a valid flag, and create and
 * modified dates.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrDistributionPO implements Serializable {
    private Long mbrDistributionId;

    private Long sysCompanyId;

    private Long brandId;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
