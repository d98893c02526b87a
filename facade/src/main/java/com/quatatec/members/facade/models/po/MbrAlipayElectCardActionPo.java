/*
 * Carries one action row linked to an electronic card by mbrAlipayElectCardId, with company and
 * brand scope, action name, URL, redirect value and a valid flag. Lombok @Data generates its
 * accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrAlipayElectCardActionPo implements Serializable {
    private Long mbrAlipayElectCardActionId;

    private Long mbrAlipayElectCardId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String actionName;

    private String actionUrl;

    private String redirect;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
