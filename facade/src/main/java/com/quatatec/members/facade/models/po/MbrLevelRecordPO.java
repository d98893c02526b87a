/*
 * Carries one level change row with originLevelId and currentLevelId, flags, reason and conditions
 * text as a Lombok bean with builder and both constructors.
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
public class MbrLevelRecordPO implements Serializable {
    private Long mbrLevelTraceId;

    private Long brandId;

    private Long currentLevelId;

    private String memberCode;

    /**
     * The flag fields are boxed Integers, so null is possible besides any number.
     */
    private Integer offlineFlag;

    private Integer onlineFlag;

    private Integer opsType;

    private String reason;

    private Integer resultFlag;

    private Long sysCompanyId;

    private String conditions;

    private Date createDate;

    private Long createUserId;

    private String createUserName;

    private Date modifiedDate;

    private Long originLevelId;

    private String remark;

    private Boolean valid;

    /**
     * A Long that the matching Example compares for equality through the mbr_check_grade_record
     * column.
     */
    private Long mbrCheckGradeRecord;

    private static final long serialVersionUID = 1L;
}
