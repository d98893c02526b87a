/*
 * Holds one points change for a member on a brand, identified by memberCode, cardNo and phone, as
 * a mutable bean. It carries the bill of the change, the original and reversal bills, and a status
 * that also tracks a reversal path. All String setters trim input and keep null as null. There is
 * no toString override, no equals and no validation, so codes and links between fields are managed
 * by callers.
 */
package com.quatatec.members.facade.models.po;

import com.quatatec.members.facade.utils.EncryptPhone;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * The annotation marks both the class and the phone field; nothing in this class encrypts or masks
 * phone itself.
 */
@EncryptPhone
public class UrMbrMoreBrandIntegralRecordPO implements Serializable {
    @ApiModelProperty(value = "主键id", name = "moreBrandIntegralRecordId")
    private Long moreBrandIntegralRecordId;

    @ApiModelProperty(value = "企业id", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id", name = "brandId")
    private Long brandId;

    @ApiModelProperty(value = "会员code", name = "memberCode")
    private String memberCode;

    @ApiModelProperty(value = "会员卡号", name = "cardNo")
    private String cardNo;

    @EncryptPhone
    @ApiModelProperty(value = "会员手机号", name = "phone")
    private String phone;

    /**
     * Trimming makes values that differ only in surrounding spaces equal once stored; nothing here
     * enforces that the value is unique.
     */
    @ApiModelProperty(value = "积分流水唯一标识", name = "pointsIdUnique")
    private String pointsIdUnique;

    @ApiModelProperty(value = "变更单据", name = "changeBills")
    private String changeBills;

    @ApiModelProperty(value = "变更积分", name = "changeIntegral")
    private Integer changeIntegral;

    @ApiModelProperty(value = "变动时间", name = "changeDate")
    private Date changeDate;

    // 1.支出,2.收入
    @ApiModelProperty(value = "变动类型1.支出,2.收入", name = "changeWay")
    private String changeWay;

    @ApiModelProperty(value = "变更详情", name = "changeDetails")
    private String changeDetails;

    // 1 赠送 2 消费 3退货  4 积分调整减积分  5 积分调整增积分  6 积分兑换　7 积分抵现  8积分抵现返还 9 积分清零 10 赠送退回 11 线下积分商城扣除 12 线下积分商城返还）
    @ApiModelProperty(value = "ur积分业务类型（1 赠送 2 消费 3退货  4 积分调整减积分  5 积分调整增积分  6 积分兑换　7 积分抵现  8积分抵现返还 9 积分清零 10 赠送退回 11 线下积分商城扣除 12 线下积分商城返还）", name = "urOfflineBusinessType")
    private String urOfflineBusinessType;

    /**
     * Kept separately from changeBills. Nothing here requires one to be set when a status from the
     * reversal range 4 to 6 is used.
     */
    @ApiModelProperty(value = "原始变更单据", name = "originalChangeBills")
    private String originalChangeBills;

    @ApiModelProperty(value = "冲正单据", name = "reversalChangeBills")
    private String reversalChangeBills;

    /**
     * Codes start at 1 for pending and 2 for success, while MbrIntegralPushTempPO uses 0 for
     * pending and 1 for success. Status values must be mapped, not copied, between the two
     * classes.
     */
    @ApiModelProperty(value = "变更状态，1待操作,2操作成功,3操作失败,4待冲正,5冲正中,6冲正成功", name = "changeStatus")
    private Integer changeStatus;

    @ApiModelProperty(value = "变更状态描述", name = "changeStatusRemark")
    private String changeStatusRemark;

    @ApiModelProperty(value = "备注", name = "remark")
    private String remark;

    @ApiModelProperty(value = "创建日期", name = "createDate")
    private Date createDate;

    /**
     * Changes only through its setter; nothing in this class updates it when other fields change.
     */
    @ApiModelProperty(value = "修改时间", name = "modifiedDate")
    private Date modifiedDate;

    @ApiModelProperty(value = "数据有效性：1=有效；0=无效", name = "valid")
    private Boolean valid;

    /**
     * Fixed at 1, so field changes do not break deserialization of older streams. With no toString
     * override, printing shows only the class name and identity hash.
     */
    private static final long serialVersionUID = 1L;

    public Long getMoreBrandIntegralRecordId() {
        return moreBrandIntegralRecordId;
    }

    public void setMoreBrandIntegralRecordId(Long moreBrandIntegralRecordId) {
        this.moreBrandIntegralRecordId = moreBrandIntegralRecordId;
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
        this.memberCode = memberCode == null ? null : memberCode.trim();
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo == null ? null : cardNo.trim();
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Trims surrounding spaces only; inner spaces or separators in the number are kept as given.
     */
    public void setPhone(String phone) {
        this.phone = phone == null ? null : phone.trim();
    }

    public String getPointsIdUnique() {
        return pointsIdUnique;
    }

    public void setPointsIdUnique(String pointsIdUnique) {
        this.pointsIdUnique = pointsIdUnique == null ? null : pointsIdUnique.trim();
    }

    public String getChangeBills() {
        return changeBills;
    }

    public void setChangeBills(String changeBills) {
        this.changeBills = changeBills == null ? null : changeBills.trim();
    }

    public Integer getChangeIntegral() {
        return changeIntegral;
    }

    public void setChangeIntegral(Integer changeIntegral) {
        this.changeIntegral = changeIntegral;
    }

    public Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    /**
     * The code is text, so compare with "1".equals(getChangeWay()); an Integer 1 never equals it.
     */
    public String getChangeWay() {
        return changeWay;
    }

    public void setChangeWay(String changeWay) {
        this.changeWay = changeWay == null ? null : changeWay.trim();
    }

    public String getChangeDetails() {
        return changeDetails;
    }

    public void setChangeDetails(String changeDetails) {
        this.changeDetails = changeDetails == null ? null : changeDetails.trim();
    }

    /**
     * Codes are text and reach 12, so sorting as strings puts "10" before "2"; parse them before
     * comparing by number.
     */
    public String getUrOfflineBusinessType() {
        return urOfflineBusinessType;
    }

    public void setUrOfflineBusinessType(String urOfflineBusinessType) {
        this.urOfflineBusinessType = urOfflineBusinessType == null ? null : urOfflineBusinessType.trim();
    }

    public String getOriginalChangeBills() {
        return originalChangeBills;
    }

    public void setOriginalChangeBills(String originalChangeBills) {
        this.originalChangeBills = originalChangeBills == null ? null : originalChangeBills.trim();
    }

    public String getReversalChangeBills() {
        return reversalChangeBills;
    }

    public void setReversalChangeBills(String reversalChangeBills) {
        this.reversalChangeBills = reversalChangeBills == null ? null : reversalChangeBills.trim();
    }

    public Integer getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(Integer changeStatus) {
        this.changeStatus = changeStatus;
    }

    public String getChangeStatusRemark() {
        return changeStatusRemark;
    }

    public void setChangeStatusRemark(String changeStatusRemark) {
        this.changeStatusRemark = changeStatusRemark == null ? null : changeStatusRemark.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Stored as given with no default, so it stays null unless a caller sets it.
     */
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
     * Null when unset; unboxing it straight into a boolean throws NullPointerException.
     */
    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }
}
