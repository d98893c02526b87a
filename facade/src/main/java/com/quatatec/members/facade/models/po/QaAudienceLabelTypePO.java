/*
 * Holds one row with an id, company and brand ids and a Boolean valid flag, with @Data accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;

@Data
public class QaAudienceLabelTypePO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long sysCompanyId;
    private Long sysBrandId;
    private Boolean valid;
}
