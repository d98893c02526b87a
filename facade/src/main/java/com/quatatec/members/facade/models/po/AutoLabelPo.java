/*
 * Serializable Lombok record of an automatic label within a group. It holds its condition, codes,
 * status, process and open values, success, fail and target counts, next run time and audit
 * fields.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class AutoLabelPo implements Serializable {
    private Long autoLabelId;

    private Long autoLabelGroupId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String name;

    private String description;

    private Integer cycleType;

    private String labelCondition;

    private String labelCode;

    private Integer tenLabelCode;

    private Integer status;

    private Integer process;

    private Integer openStatus;

    private Long successCount;

    private Long failCount;

    private Long targetCount;

    private Integer qaType;

    private String qaVersion;

    private String onlineOrgCode;

    private Date nextRunTime;

    /**
     * A Boolean object, so it can be null when unset.
     */
    private Boolean valid;

    private Date createDate;

    private Long createUserId;

    private String createUserName;

    /**
     * These audit fields are named modifyDate, modifyUserId and modifyUserName, not modified... as
     * in AutoLabelGroupPo, so code copying audit fields between the two must map the names by
     * hand.
     */
    private Date modifyDate;

    private Long modifyUserId;

    private String modifyUserName;

    private static final long serialVersionUID = 1L;
}
