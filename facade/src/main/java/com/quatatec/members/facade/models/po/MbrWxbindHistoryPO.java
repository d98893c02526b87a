/*
 * Holds one record that pairs an origin member code with a current member code within a company
 * and brand, together with a union id, an open id, and the creator's id, name and creation date.
 * It is a plain Serializable bean: setters store values and getters return them, with no
 * validation, no shared state and no required call order. Every String setter trims surrounding
 * whitespace and keeps null as null, while the Long and Date setters store the value as given. The
 * Swagger annotations only describe the fields in generated API documentation and change nothing
 * at runtime.
 */
package com.quatatec.members.facade.models.po;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

//实体类
public class MbrWxbindHistoryPO implements Serializable {
    @ApiModelProperty(value = "公司id", name = "id", required = false, example = "")
    private Long id;

    @ApiModelProperty(value = "", name = "sysCompanyId", required = false, example = "")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id", name = "brandId", required = false, example = "")
    private Long brandId;

    /**
     * The origin and current codes are independent fields; nothing here compares them, so they may
     * be equal, and either may be null.
     */
    @ApiModelProperty(value = "被替换的membercode", name = "originMemberCode", required = false, example = "")
    private String originMemberCode;

    @ApiModelProperty(value = "替换的membercode", name = "currentMemberCode", required = false, example = "")
    private String currentMemberCode;

    @ApiModelProperty(value = "换绑的unionid", name = "unionId", required = false, example = "")
    private String unionId;

    @ApiModelProperty(value = "换绑的openid", name = "openId", required = false, example = "")
    private String openId;

    @ApiModelProperty(value = "创建日期", name = "createDate", required = false, example = "")
    private Date createDate;

    @ApiModelProperty(value = "", name = "createUserId", required = false, example = "")
    private Long createUserId;

    @ApiModelProperty(value = "", name = "createUserName", required = false, example = "")
    private String createUserName;

    /**
     * Kept at 1L so that serialized instances stay compatible; changing it makes earlier streams
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public void setSysCompanyId(Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getOriginMemberCode() {
        return originMemberCode;
    }

    public void setOriginMemberCode(String originMemberCode) {
        // Trims before storing, so " A01 " becomes "A01" and a blank string becomes "". Null
        // passes through unchanged.
        this.originMemberCode = originMemberCode == null ? null : originMemberCode.trim();
    }

    public String getCurrentMemberCode() {
        return currentMemberCode;
    }

    public void setCurrentMemberCode(String currentMemberCode) {
        this.currentMemberCode = currentMemberCode == null ? null : currentMemberCode.trim();
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        // Trimming means ids pasted with stray spaces or newlines are stored without them; null is
        // kept as null.
        this.unionId = unionId == null ? null : unionId.trim();
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId == null ? null : openId.trim();
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        // The Date reference is kept as given, so mutating that Date afterwards also changes this
        // record's createDate.
        this.createDate = createDate;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        // No check ties this id to createUserName; each field is set on its own and either may be
        // null.
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        // Trimmed like the other String fields, so "  admin " is stored as "admin"; null stays
        // null.
        this.createUserName = createUserName == null ? null : createUserName.trim();
    }
}
