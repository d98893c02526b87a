/*
 * Serializable @Data bean with builder and constructors recording one property change for a
 * member, holding the old and new values side by side along with the users and times that created
 * and updated the row.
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
public class MbrExtendPropertyMemberRecordPO implements Serializable {
    private Long mbrExtendPropertyMemberRecordId;

    private Date createTime;

    private Long createUserId;

    private String createUserName;

    private String propertyCode;

    private String propertyValueNew;

    private String propertyValueOld;

    private Long sysCompanyId;

    private Date updateTime;

    private Long updateUserId;

    private String updateUserName;

    /**
     * Integer here, not Boolean as in most other POs, so callers compare numbers; the Example's
     * andValidEqualTo takes Integer to match.
     */
    private Integer valid;

    private String memberCode;

    private Long sysBrandId;

    private static final long serialVersionUID = 1L;
}
