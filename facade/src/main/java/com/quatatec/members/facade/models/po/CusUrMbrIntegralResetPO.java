/*
 * Holds one integral reset task row: company and brand scope, task code and name, level and area
 * ids, day count, start and keep dates, flags, perform state, counters and remark. Lombok @Data
 * supplies the accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class CusUrMbrIntegralResetPO implements Serializable {
    private Long integralResetId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String taskCode;

    private String taskName;

    private String level;

    /**
     * A single String field, so any list of area ids is packed into it and unpacked by callers.
     */
    private String areaIds;

    private Integer days;

    private Date startDate;

    private Date keepDate;

    private Boolean executionType;

    private Boolean sendMsgStatus;

    private Integer performState;

    private String performStateName;

    /**
     * The counters are Integer wrappers, so an unset count is null rather than 0 and fails on
     * unboxing if used directly in arithmetic.
     */
    private Integer executeNum;

    private Integer targetNumber;

    private Integer shouldNumber;

    private Integer alreadyNumber;

    private Integer successfullyNumber;

    private Integer failureNumber;

    private Integer zeroNumber;

    private String remark;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
