/*
 * Carries one reset batch row: a batch code under an integral reset id, with start and keep dates
 * and a perform state stored as both a number and a name. Lombok @Data supplies the accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class CusUrMbrIntegralResetBatchPO implements Serializable {
    private Long resetBatchId;

    private Long integralResetId;

    private String batchCode;

    private Date startDate;

    private Date keepDate;

    /**
     * The numeric state and its display name are separate fields, and nothing here keeps them in
     * step.
     */
    private Integer performState;

    private String performStateName;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
