/*
 * Holds one row linking a company and brand to a user's unionId or externalUserId, and to a
 * pending id with an expiry value. Plain getters and setters expose every field, and the three
 * String setters trim their input while keeping null. Five partial constructors each fill a
 * different subset of fields and leave the rest null. The no-argument constructor lets the object
 * be built empty and filled through the setters. Swagger annotations give each field its name in
 * the API docs.
 */
package com.quatatec.members.facade.models.po;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

public class WxqyPendingRelationPO implements Serializable {
    @ApiModelProperty(value = "", name = "wxqyPendingRelationId")
    private Long wxqyPendingRelationId;

    @ApiModelProperty(value = "", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "", name = "sysBrandId")
    private Long sysBrandId;

    @ApiModelProperty(value = "", name = "unionId")
    private String unionId;

    @ApiModelProperty(value = "", name = "externalUserId")
    private String externalUserId;

    @ApiModelProperty(value = "", name = "pendingId")
    private String pendingId;

    @ApiModelProperty(value = "", name = "expiredTime")
    private Long expiredTime;

    @ApiModelProperty(value = "", name = "createDate")
    private Date createDate;

    @ApiModelProperty(value = "", name = "modifiedDate")
    private Date modifiedDate;

    /**
     * Pinned so serialized instances stay compatible; without it the JVM derives an id from the
     * class shape, and edits to the class would break deserialization of older data.
     */
    private static final long serialVersionUID = 1L;

    public Long getWxqyPendingRelationId() {
        return wxqyPendingRelationId;
    }

    public void setWxqyPendingRelationId(Long wxqyPendingRelationId) {
        this.wxqyPendingRelationId = wxqyPendingRelationId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public void setSysCompanyId(Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public Long getSysBrandId() {
        return sysBrandId;
    }

    public void setSysBrandId(Long sysBrandId) {
        this.sysBrandId = sysBrandId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        // Null passes through unchanged, and anything else loses leading and trailing whitespace,
        // so " abc " is stored as "abc". The externalUserId and pendingId setters follow the same
        // rule.
        this.unionId = unionId == null ? null : unionId.trim();
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId == null ? null : externalUserId.trim();
    }

    public String getPendingId() {
        return pendingId;
    }

    public void setPendingId(String pendingId) {
        this.pendingId = pendingId == null ? null : pendingId.trim();
    }

    public Long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }


    /**
     * Sets company, brand, unionId, pending id, expiry and creation date, while the row id,
     * externalUserId and modifiedDate stay null. Strings are stored as given, without the trimming
     * the setters apply.
     */
    public WxqyPendingRelationPO(Long sysCompanyId, Long sysBrandId, String unionId, String pendingId, Long expiredTime, Date createDate) {
        this.sysCompanyId = sysCompanyId;
        this.sysBrandId = sysBrandId;
        this.unionId = unionId;
        this.pendingId = pendingId;
        this.expiredTime = expiredTime;
        this.createDate = createDate;
    }

    /**
     * Sets only the row id, a new pending id, the expiry and the modified date, so every other
     * field is null.
     */
    public WxqyPendingRelationPO(Long wxqyPendingRelationId, String pendingId, Long expiredTime, Date modifiedDate) {
        this.wxqyPendingRelationId = wxqyPendingRelationId;
        this.pendingId = pendingId;
        this.expiredTime = expiredTime;
        this.modifiedDate = modifiedDate;
    }

    /**
     * Sets company, brand, externalUserId and modified date, leaving the row id, unionId and
     * pending fields null.
     */
    public WxqyPendingRelationPO(Long sysCompanyId, Long sysBrandId, String externalUserId, Date modifiedDate) {
        this.sysCompanyId = sysCompanyId;
        this.sysBrandId = sysBrandId;
        this.externalUserId = externalUserId;
        this.modifiedDate = modifiedDate;
    }

    /**
     * Sets company, brand, both user identifiers and creation date, with no pending id or expiry.
     */
    public WxqyPendingRelationPO(Long sysCompanyId, Long sysBrandId, String unionId, String externalUserId, Date createDate) {
        this.sysCompanyId = sysCompanyId;
        this.sysBrandId = sysBrandId;
        this.unionId = unionId;
        this.externalUserId = externalUserId;
        this.createDate = createDate;
    }

    /**
     * Pairs the row id with an externalUserId and a modified date, and nothing else.
     */
    public WxqyPendingRelationPO(Long wxqyPendingRelationId, String externalUserId, Date modifiedDate) {
        this.wxqyPendingRelationId = wxqyPendingRelationId;
        this.externalUserId = externalUserId;
        this.modifiedDate = modifiedDate;
    }

    /**
     * Starts with every field null until the setters fill them.
     */
    public WxqyPendingRelationPO() {
    }
}
