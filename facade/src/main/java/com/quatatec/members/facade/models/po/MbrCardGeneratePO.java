/*
 * Holds one generated card number row under a company, a brand and a code, with a valid flag and
 * timestamps. Lombok @Data generates the accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrCardGeneratePO implements Serializable {
    private Long mbrCardGenerateId;

    private Long sysCompanyId;

    private Long brandId;

    private String code;

    /**
     * Stored as a Long here, while the status log keeps cardNo as a String.
     */
    private Long cardNo;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
