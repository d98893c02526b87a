/*
 * Holds the scalar part of one log row: the card id, company, brand, the interface URL called, and
 * the create time.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrAlipayElectCardLogPo implements Serializable {
    private Long mbrAlipayElectCardLogId;

    private Long mbrAlipayElectCardId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String interfaceUrl;

    /**
     * Only a create date is kept, with no modified date, so rows are written once.
     */
    private Date createDate;

    private static final long serialVersionUID = 1L;
}
