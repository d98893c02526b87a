/*
 * Holds one member change record, with company, brand, member identifiers, points, level and
 * free-text fields, as a plain mutable value object.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class SyncTmallChangeRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private String mobile;

    private Long point;

    private Long level;

    private String nick;

    private String extend;

    private String version;

    private String ouid;
}
