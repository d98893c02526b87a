/*
 * Holds one record of check-grade settings for a company and brand, with the date split into year,
 * month and day strings, plus audit and version fields. Lombok generates all accessors, equals,
 * hashCode and toString; it has no logic of its own.
 */
package com.quatatec.members.facade.models.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrCheckGradePO implements Serializable {
    private Integer mbrCheckGradeId;

    private Long sysCompanyId;

    private Long brandId;

    private String year;

    private String month;

    private String day;

    private Integer type;

    private Integer keepStatus;

    private Integer switchToDown;

    private Integer switchToProtect;

    private Integer protectTime;

    private Boolean valid;

    private String remark;

    private Long createUserId;

    private String createUserName;

    private Date createDate;

    private Long modifiedUserId;

    private String modifiedUserName;

    private Date modifiedDate;

    private Integer version;

    private Boolean timeModel;

    private Date startTime;

    private Integer switchToProtectLess;

    private Integer protectTimeLess;

    /**
     * Lombok skips static fields, so this constant gets no accessor and is not part of equals or
     * hashCode.
     */
    private static final long serialVersionUID = 1L;
}
