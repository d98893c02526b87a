/*
 * Holds one binding history record for a member: company and brand ids, a member code, an external
 * nickname and mobile, an operation time and an integer operation type. Data enters only through
 * setters and leaves through getters, with no validation and no shared state, so fields can be set
 * in any order. Each String setter trims surrounding whitespace and keeps null as null. The class
 * is Serializable with a fixed version id.
 */
package com.quatatec.members.facade.models.po;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

//实体类
public class MbrTaoBaoBindHistoryPO implements Serializable {
    /**
     * The Swagger annotation only feeds generated API documentation; with required=false and empty
     * value and example, the docs show no description or sample.
     */
    @ApiModelProperty(value = "", name = "mbrTaobaoBindHistoryId", required = false, example = "")
    private Long mbrTaobaoBindHistoryId;

    @ApiModelProperty(value = "", name = "sysCompanyId", required = false, example = "")
    private Long sysCompanyId;

    @ApiModelProperty(value = "", name = "brandId", required = false, example = "")
    private Long brandId;

    @ApiModelProperty(value = "", name = "memberCode", required = false, example = "")
    private String memberCode;

    @ApiModelProperty(value = "", name = "taobaoNick", required = false, example = "")
    private String taobaoNick;

    @ApiModelProperty(value = "", name = "taobaoMobile", required = false, example = "")
    private String taobaoMobile;

    @ApiModelProperty(value = "", name = "opsTime", required = false, example = "")
    private Date opsTime;

    @ApiModelProperty(value = "", name = "opsType", required = false, example = "")
    private Integer opsType;

    /**
     * Fixed at 1L: changing it makes earlier serialized instances fail to deserialize with
     * InvalidClassException, while adding a field without changing it keeps old streams readable
     * and leaves the new field null.
     */
    private static final long serialVersionUID = 1L;

    public Long getMbrTaobaoBindHistoryId() {
        return mbrTaobaoBindHistoryId;
    }

    public void setMbrTaobaoBindHistoryId(Long mbrTaobaoBindHistoryId) {
        this.mbrTaobaoBindHistoryId = mbrTaobaoBindHistoryId;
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

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        // Trims leading and trailing whitespace, so " M001 " is stored as "M001". Null is kept
        // instead of throwing, and an all-blank string becomes "".
        this.memberCode = memberCode == null ? null : memberCode.trim();
    }

    public String getTaobaoNick() {
        return taobaoNick;
    }

    public void setTaobaoNick(String taobaoNick) {
        this.taobaoNick = taobaoNick == null ? null : taobaoNick.trim();
    }

    public String getTaobaoMobile() {
        return taobaoMobile;
    }

    public void setTaobaoMobile(String taobaoMobile) {
        // The same trim rule applies here, so a padded mobile value such as " 138 " is stored as
        // "138".
        this.taobaoMobile = taobaoMobile == null ? null : taobaoMobile.trim();
    }

    public Date getOpsTime() {
        return opsTime;
    }

    public void setOpsTime(Date opsTime) {
        // Stores the caller's Date object itself, so later changes made through the caller's
        // reference also change this record.
        this.opsTime = opsTime;
    }

    public Integer getOpsType() {
        return opsType;
    }

    public void setOpsType(Integer opsType) {
        // Any Integer is accepted, including null and negative values; no range is checked here.
        this.opsType = opsType;
    }
}
