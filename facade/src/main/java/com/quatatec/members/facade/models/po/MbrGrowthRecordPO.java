/*
 * A serializable growth change record for a member: business type and detail, change type and
 * time, source and condition text, and three Integer growth counts, calculated, real and counted,
 * with Lombok-generated accessors, builder and constructors.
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
public class MbrGrowthRecordPO implements Serializable {
    private Long mbrGrowthRecordId;

    private Integer businessType;

    private String cardNo;

    private Date changeTime;

    private Integer changeType;

    private String memberName;

    private String phone;

    /**
     * realGrowthNum, calcGrowthNum and countGrowthNum are independent fields; this class derives
     * none from another.
     */
    private Integer realGrowthNum;

    private Long brandId;

    private String businessDetail;

    private Integer calcGrowthNum;

    private String conditional;

    private Integer countGrowthNum;

    private Date createDate;

    private Long createUserId;

    private String createUserName;

    private String memberCode;

    private String source;

    private Long sysCompanyId;

    private Boolean valid;

    private static final long serialVersionUID = 1L;
}
