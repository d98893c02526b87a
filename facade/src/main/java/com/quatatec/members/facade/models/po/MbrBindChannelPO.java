/*
 * Carries one member binding row: company, brandId, member code, a valid flag and timestamps.
 * Lombok @Data generates its accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrBindChannelPO implements Serializable {
    private Long mbrBindChannelId;

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
