/*
 * Serializable Lombok bean holding brand, company, a condition string, change and business types,
 * and a time range from beginChangeTime to endChangeTime.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class GrowthRecordSelectBO implements Serializable {
    private Long brandId;

    private Long sysCompanyId;

    private String condition;

    private Integer changeType;

    private Integer businessType;

    private Date beginChangeTime;

    private Date endChangeTime;

    private static final long serialVersionUID = 1L;
}
