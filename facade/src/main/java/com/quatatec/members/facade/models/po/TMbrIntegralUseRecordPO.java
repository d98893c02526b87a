/*
 * Maps one row of table t_mbr_integral_use_record, a member points usage record, to a plain bean
 * that MyBatis-Plus reads and writes and Swagger documents. A row links one usage (usedIntegral,
 * recordCode, changeBills, businessWay) to the source points record it draws from, whose code,
 * bill, org, time, business type and available points are copied into the original* fields. Apart
 * from its accessors the class has no logic: no defaults, checks or derived values. Every field is
 * a reference type, so each starts as null, and nothing in the class fills the audit fields, the
 * valid flag or version.
 */
package com.quatatec.members.facade.models.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 会员积分使用记录 实体
 * </p>
 *
 */
@TableName("t_mbr_integral_use_record")
@ApiModel(value="TMbrIntegralUseRecordPO对象", description="会员积分使用记录")
public class TMbrIntegralUseRecordPO implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatible when fields are added; changing
     * it makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so the field is null on a new
     * object and MyBatis-Plus writes the generated key back into it after insert.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "mbr_integral_use_record_id", type = IdType.AUTO)
    private Long mbrIntegralUseRecordId;

    /**
     * The ids are boxed Long, so an unset value is null rather than 0, and by default MyBatis-Plus
     * omits null fields from an insert instead of writing 0.
     */
    @ApiModelProperty(value = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id")
    private Long brandId;

    @ApiModelProperty(value = "流水code")
    private String recordCode;

    @ApiModelProperty(value = "变更单据")
    private String changeBills;

    @ApiModelProperty(value = "会员code")
    private String memberCode;

    @ApiModelProperty(value = "事业部code")
    private String offlineOrgCode;

    /**
     * A boxed Integer, so auto-unboxing it in arithmetic throws NullPointerException when no
     * amount was set; check for null first.
     */
    @ApiModelProperty(value = "已使用积分")
    private Integer usedIntegral;

    @ApiModelProperty(value = "业务类型")
    private String businessWay;

    /**
     * These original* columns, down to originalAvailableIntegral, are copies rather than a link,
     * and nothing here keeps them in step with the source record if it changes.
     */
    @ApiModelProperty(value = "原单积分流水code")
    private String originalRecordCode;

    @ApiModelProperty(value = "原单积分变更单据")
    private String originalChangeBills;

    @ApiModelProperty(value = "原单事业部code")
    private String originalOfflineOrgCode;

    @ApiModelProperty(value = "原单变动时间")
    private LocalDateTime originalChangeDate;

    @ApiModelProperty(value = "原单号业务类型枚举")
    private String originalBusinessWay;

    @ApiModelProperty(value = "原单可用积分")
    private Integer originalAvailableIntegral;

    /**
     * A Byte flag whose description gives 1 for a live row and 0 for an invalid one; the setter
     * stores any byte or null as given.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    private Byte valid;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建人id")
    private Long createUserId;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人id")
    private Long modifiedUserId;

    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    private LocalDateTime modifiedDate;

    /**
     * An ordinary column: no annotation marks it for optimistic locking, and nothing in the class
     * increments it.
     */
    @ApiModelProperty(value = "版本号")
    private Integer version;

    @ApiModelProperty(value = "业务类型描述，关联积分流水业务类型字典表描述")
    private String businessDescription;

    /**
     * The getters return the stored field directly with no defaulting; LocalDateTime is immutable,
     * so returning it shares no mutable state.
     */
    public Long getMbrIntegralUseRecordId() {
        return mbrIntegralUseRecordId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public String getRecordCode() {
        return recordCode;
    }

    public String getChangeBills() {
        return changeBills;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getOfflineOrgCode() {
        return offlineOrgCode;
    }

    public Integer getUsedIntegral() {
        return usedIntegral;
    }

    public String getBusinessWay() {
        return businessWay;
    }

    public String getOriginalRecordCode() {
        return originalRecordCode;
    }

    public String getOriginalChangeBills() {
        return originalChangeBills;
    }

    public String getOriginalOfflineOrgCode() {
        return originalOfflineOrgCode;
    }

    public LocalDateTime getOriginalChangeDate() {
        return originalChangeDate;
    }

    public String getOriginalBusinessWay() {
        return originalBusinessWay;
    }

    public Integer getOriginalAvailableIntegral() {
        return originalAvailableIntegral;
    }

    public Byte getValid() {
        return valid;
    }

    public String getRemark() {
        return remark;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public LocalDateTime getCreateDate() {
        return createDate;
    }

    public Long getModifiedUserId() {
        return modifiedUserId;
    }

    public String getModifiedUserName() {
        return modifiedUserName;
    }

    public LocalDateTime getModifiedDate() {
        return modifiedDate;
    }

    public Integer getVersion() {
        return version;
    }

    public String getBusinessDescription() {
        return businessDescription;
    }

    /**
     * The setters assign the argument as given, including null, with no validation; final on the
     * parameter only stops reassignment inside the method.
     */
    public void setMbrIntegralUseRecordId(final Long mbrIntegralUseRecordId) {
        this.mbrIntegralUseRecordId = mbrIntegralUseRecordId;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    public void setRecordCode(final String recordCode) {
        this.recordCode = recordCode;
    }

    public void setChangeBills(final String changeBills) {
        this.changeBills = changeBills;
    }

    public void setMemberCode(final String memberCode) {
        this.memberCode = memberCode;
    }

    public void setOfflineOrgCode(final String offlineOrgCode) {
        this.offlineOrgCode = offlineOrgCode;
    }

    public void setUsedIntegral(final Integer usedIntegral) {
        this.usedIntegral = usedIntegral;
    }

    public void setBusinessWay(final String businessWay) {
        this.businessWay = businessWay;
    }

    public void setOriginalRecordCode(final String originalRecordCode) {
        this.originalRecordCode = originalRecordCode;
    }

    public void setOriginalChangeBills(final String originalChangeBills) {
        this.originalChangeBills = originalChangeBills;
    }

    public void setOriginalOfflineOrgCode(final String originalOfflineOrgCode) {
        this.originalOfflineOrgCode = originalOfflineOrgCode;
    }

    public void setOriginalChangeDate(final LocalDateTime originalChangeDate) {
        this.originalChangeDate = originalChangeDate;
    }

    public void setOriginalBusinessWay(final String originalBusinessWay) {
        this.originalBusinessWay = originalBusinessWay;
    }

    public void setOriginalAvailableIntegral(final Integer originalAvailableIntegral) {
        this.originalAvailableIntegral = originalAvailableIntegral;
    }

    public void setValid(final Byte valid) {
        this.valid = valid;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setCreateUserId(final Long createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateDate(final LocalDateTime createDate) {
        this.createDate = createDate;
    }

    public void setModifiedUserId(final Long modifiedUserId) {
        this.modifiedUserId = modifiedUserId;
    }

    public void setModifiedUserName(final String modifiedUserName) {
        this.modifiedUserName = modifiedUserName;
    }

    public void setModifiedDate(final LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }

    /**
     * This stores the text as passed; nothing here looks it up from businessWay, so the two can
     * disagree.
     */
    public void setBusinessDescription(final String businessDescription) {
        this.businessDescription = businessDescription;
    }
}
