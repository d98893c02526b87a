/*
 * A serializable row holding an old and a new value of one property code for a brand and company,
 * plus creator, updater and time fields.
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
public class MbrExtendPropertyRecordPO implements Serializable {
    private Long mbrExtendPropertyRecordId;

    private String propertyValueNew;

    private Date createTime;

    private String propertyCode;

    private String propertyValueOld;

    private Date updateTime;

    /**
     * An Integer flag here, unlike the Boolean valid fields of several sibling records, so filters
     * on it pass an Integer.
     */
    private Integer valid;

    private Long sysBrandId;

    private Long sysCompanyId;

    private Long createUserId;

    private String createUserName;

    private Long updateUserId;

    private String updateUserName;

    private static final long serialVersionUID = 1L;
}
