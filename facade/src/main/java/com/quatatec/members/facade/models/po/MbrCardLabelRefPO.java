/*
 * Links a card label id to a company and brand, with a valid flag and timestamps. Lombok @Data
 * generates the accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrCardLabelRefPO implements Serializable {
    private Long mbrCardLabelRefId;

    private Long mbrCardLabelId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
