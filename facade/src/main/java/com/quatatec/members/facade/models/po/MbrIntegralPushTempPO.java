/*
 * Holds one points adjustment for a member, keyed by erpId and grouped by batchNo, as a mutable
 * bean with no logic of its own. The requested change (wantChangeIntegral,
 * wantBeforeCountIntegral, changeCountType) sits beside what was actually applied (changeIntegral,
 * beforeCountIntegral), and changeStatus and reason report the outcome. Nothing here checks codes
 * or links fields to each other, so every rule in the property descriptions is left to the code
 * that fills and reads this object. String setters trim their input, and toString prints every
 * field.
 */
package com.quatatec.members.facade.models.po;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * The Swagger model name is documentation metadata only; it has no effect on Java serialization or
 * on the getters and setters.
 */
@ApiModel("t_mbr_integral_push_temp")
public class MbrIntegralPushTempPO implements Serializable {
    @ApiModelProperty(value = "pk", name = "mbrIntegralPushTempId")
    private Long mbrIntegralPushTempId;

    @ApiModelProperty(value = "公司id", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id", name = "sysBrandId")
    private Long sysBrandId;

    @ApiModelProperty(value = "批次号", name = "batchNo")
    private String batchNo;

    @ApiModelProperty(value = "会员erpId", name = "erpId")
    private String erpId;

    @ApiModelProperty(value = "积分调整类型 1减少 2增加", name = "changeType")
    private Integer changeType;

    @ApiModelProperty(value = "业务调整类型 4手动调整支出 5手动调整获取", name = "businessType")
    private Integer businessType;

    @ApiModelProperty(value = "更改时间", name = "changeTime")
    private Date changeTime;

    @ApiModelProperty(value = "变更单据", name = "changeBills")
    private String changeBills;

    @ApiModelProperty(value = "理论变更积分", name = "wantChangeIntegral")
    private Integer wantChangeIntegral;

    @ApiModelProperty(value = "理论变更前积分余额", name = "wantBeforeCountIntegral")
    private Integer wantBeforeCountIntegral;

    @ApiModelProperty(value = "变更积分逻辑类型 1.直接调整 2.根据理论变更前积分余额做乐观锁逻辑，不一致不处理 3.直接调整，如果是扣减类型，不够扣减积分，则直接处理扣为0 4.为2、3组合", name = "changeCountType")
    private Integer changeCountType;

    @ApiModelProperty(value = "实际变更积分", name = "changeIntegral")
    private Integer changeIntegral;

    @ApiModelProperty(value = "实际变更前积分", name = "beforeCountIntegral")
    private Integer beforeCountIntegral;

    @ApiModelProperty(value = "积分变更状态 0待处理 1处理成功 2处理中 3处理失败", name = "changeStatus")
    private Integer changeStatus;

    @ApiModelProperty(value = "积分调整结果", name = "reason")
    private String reason;

    @ApiModelProperty(value = "操作日期", name = "createDate")
    private Date createDate;

    @ApiModelProperty(value = "备注", name = "remark")
    private String remark;

    @ApiModelProperty(value = "1有效 0无效", name = "valid")
    private Boolean valid;

    /**
     * A fixed ID of 1 means adding or removing fields does not break Java deserialization of older
     * streams; fields missing from the stream come back null.
     */
    private static final long serialVersionUID = 1L;

    public Long getMbrIntegralPushTempId() {
        return mbrIntegralPushTempId;
    }

    public void setMbrIntegralPushTempId(Long mbrIntegralPushTempId) {
        this.mbrIntegralPushTempId = mbrIntegralPushTempId;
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

    public String getBatchNo() {
        return batchNo;
    }

    /**
     * Trimming means " B1 " and "B1" are stored alike, while an all-blank value becomes an empty
     * string, not null.
     */
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo == null ? null : batchNo.trim();
    }

    public String getErpId() {
        return erpId;
    }

    public void setErpId(String erpId) {
        this.erpId = erpId == null ? null : erpId.trim();
    }

    public Integer getChangeType() {
        return changeType;
    }

    public void setChangeType(Integer changeType) {
        this.changeType = changeType;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
     * object; the Date passed to the setter is shared the same way.
     */
    public Date getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public String getChangeBills() {
        return changeBills;
    }

    public void setChangeBills(String changeBills) {
        this.changeBills = changeBills == null ? null : changeBills.trim();
    }

    public Integer getWantChangeIntegral() {
        return wantChangeIntegral;
    }

    public void setWantChangeIntegral(Integer wantChangeIntegral) {
        this.wantChangeIntegral = wantChangeIntegral;
    }

    public Integer getWantBeforeCountIntegral() {
        return wantBeforeCountIntegral;
    }

    public void setWantBeforeCountIntegral(Integer wantBeforeCountIntegral) {
        this.wantBeforeCountIntegral = wantBeforeCountIntegral;
    }

    public Integer getChangeCountType() {
        return changeCountType;
    }

    public void setChangeCountType(Integer changeCountType) {
        this.changeCountType = changeCountType;
    }

    public Integer getChangeIntegral() {
        return changeIntegral;
    }

    public void setChangeIntegral(Integer changeIntegral) {
        this.changeIntegral = changeIntegral;
    }

    public Integer getBeforeCountIntegral() {
        return beforeCountIntegral;
    }

    public void setBeforeCountIntegral(Integer beforeCountIntegral) {
        this.beforeCountIntegral = beforeCountIntegral;
    }

    public Integer getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(Integer changeStatus) {
        this.changeStatus = changeStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason == null ? null : reason.trim();
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // hashCode is not overridden, so this is Object's identity hash and differs between two
        // objects whose fields are all equal.
        sb.append("Hash = ").append(hashCode());
        sb.append(", mbrIntegralPushTempId=").append(mbrIntegralPushTempId);
        sb.append(", sysCompanyId=").append(sysCompanyId);
        sb.append(", sysBrandId=").append(sysBrandId);
        sb.append(", batchNo=").append(batchNo);
        sb.append(", erpId=").append(erpId);
        sb.append(", changeType=").append(changeType);
        sb.append(", businessType=").append(businessType);
        sb.append(", changeTime=").append(changeTime);
        sb.append(", changeBills=").append(changeBills);
        sb.append(", wantChangeIntegral=").append(wantChangeIntegral);
        sb.append(", wantBeforeCountIntegral=").append(wantBeforeCountIntegral);
        sb.append(", changeCountType=").append(changeCountType);
        sb.append(", changeIntegral=").append(changeIntegral);
        sb.append(", beforeCountIntegral=").append(beforeCountIntegral);
        sb.append(", changeStatus=").append(changeStatus);
        sb.append(", reason=").append(reason);
        sb.append(", createDate=").append(createDate);
        sb.append(", remark=").append(remark);
        sb.append(", valid=").append(valid);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
