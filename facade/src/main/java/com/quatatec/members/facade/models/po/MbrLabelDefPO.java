/*
 * A serializable label definition row: code, name, type and group, a count, mutex, shop and
 * recycle flags, wxqyThirdPartyCorpTagId and wxqyCorpTagDelete, a remark and audit fields, built
 * through Lombok.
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
public class MbrLabelDefPO implements Serializable {
    private Long mbrLabelDefId;

    private Integer count;

    private Long createUserId;

    private Long labelGroupId;

    private String labelCode;

    private String labelName;

    private String labelType;

    /**
     * These Boolean wrappers may be null, and Lombok names their getters getMutexStatus, getValid
     * and getRecycle, not is-prefixed.
     */
    private Boolean mutexStatus;

    private Long brandId;

    private Date createDate;

    private Boolean valid;

    private String createUserName;

    private Integer shopStatus;

    private Long sysCompanyId;

    private String wxqyThirdPartyCorpTagId;

    private Date modifiedDate;

    private Boolean recycle;

    private Integer wxqyCorpTagDelete;

    private String remark;

    private static final long serialVersionUID = 1L;
}
