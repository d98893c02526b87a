/*
 * Records one grade check run for a company and brand: period label, check time, members checked,
 * and counts kept, downgraded and failed to downgrade. Lombok @Data generates the accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrCheckGradeRecordPO implements Serializable {
    private Integer mbrCheckGradeRecordId;

    private Long sysCompanyId;

    private Long brandId;

    private String checkPeriod;

    private Date checkTime;

    private Integer checkMemberTotal;

    /**
     * Integer counters can be null, so summing them needs a null check first.
     */
    private Integer keepGradeNum;

    private Integer downGradeNum;

    private Integer downGradeFailNum;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
