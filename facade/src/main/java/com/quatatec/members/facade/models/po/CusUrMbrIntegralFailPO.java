/*
 * Carries one row keyed by integralFailId that ties an integral reset id and reset batch id to a
 * company, brand, member code and task name. Lombok @Data generates its accessors, equals,
 * hashCode and toString.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class CusUrMbrIntegralFailPO implements Serializable {
    private Long integralFailId;

    private Long integralResetId;

    private Long resetBatchId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String memberCode;

    private String taskName;

    private Date startDate;

    private Date keepDate;

    /**
     * A Boolean wrapper, so state and valid can each be null as well as true or false.
     */
    private Boolean state;

    private String remark;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
