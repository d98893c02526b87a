/*
 * Carries one column entry under an electronic card: company and brand scope, name, description,
 * URL, redirect value and a valid flag. Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrAlipayElectCardColumnPo implements Serializable {
    private Long mbrAlipayElectCardColumnId;

    private Long mbrAlipayElectCardId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String columnName;

    private String columnDesc;

    private String columnUrl;

    private String redirect;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
