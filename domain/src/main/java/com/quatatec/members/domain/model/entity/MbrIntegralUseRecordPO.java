/*
 * Maps one row of t_mbr_integral_use_record to a MyBatis-Plus entity recording points used. Each
 * row has its own code and links by code to a points record and to an original points record. It
 * also holds the member, the original change date, business type and available points, and the
 * airport, industry and merchant. It has no logic: each persisted field has a plain getter and
 * setter mapped by the column names in the annotations. Unlike the rule entity it has creator
 * fields but no modifier fields, yet it keeps the same version and logical-delete columns.
 */
package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 会员积分使用记录
 * </p>
 *
 */
@TableName("t_mbr_integral_use_record")
@ApiModel(value="MbrIntegralUseRecordPO对象", description="会员积分使用记录")
public class MbrIntegralUseRecordPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Database auto-increment key, written back into this field after an insert through the
     * mapper, so a new record has a null id until saved.
     */
    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * The three codes are plain strings; this class does not check that the referenced records
     * exist, that the two record codes differ, or that they belong to the same member.
     */
    @ApiModelProperty("积分使用流水code")
    @TableField("mbr_integral_use_record_code")
    private String mbrIntegralUseRecordCode;

    @ApiModelProperty("积分流水code")
    @TableField("mbr_integral_record_code")
    private String mbrIntegralRecordCode;

    @ApiModelProperty("原积分流水code")
    @TableField("original_mbr_integral_record_code")
    private String originalMbrIntegralRecordCode;

    @ApiModelProperty("会员code")
    @TableField("mbr_members_code")
    private String mbrMembersCode;

    /**
     * Boxed, so null is possible; there is no sign or range check, and nothing here compares it
     * with originalAvailableIntegral.
     */
    @ApiModelProperty("已使用积分")
    @TableField("used_integral")
    private Integer usedIntegral;

    @ApiModelProperty("变动时间")
    @TableField("original_change_date")
    private LocalDateTime originalChangeDate;

    /**
     * Bare integer code whose values are defined outside this class; any value is stored as given.
     */
    @ApiModelProperty("原单号业务类型枚举")
    @TableField("original_business_way")
    private Integer originalBusinessWay;

    @ApiModelProperty("原单可用积分")
    @TableField("original_available_integral")
    private Integer originalAvailableIntegral;

    /**
     * Location fields are plain columns on this row, not references checked by this class.
     */
    @ApiModelProperty("机场编号")
    @TableField("airport_no")
    private String airportNo;

    @ApiModelProperty("行业")
    @TableField("industry_no")
    private String industryNo;

    @ApiModelProperty("商户编号")
    @TableField("merchant_no")
    private String merchantNo;

    @ApiModelProperty("备注")
    @TableField("remark")
    private String remark;

    /**
     * No field has a fill strategy, so callers set the creator fields and the create date
     * themselves before inserting.
     */
    @ApiModelProperty("创建人code")
    @TableField("create_user_code")
    private String createUserCode;

    @ApiModelProperty("创建人")
    @TableField("create_user_name")
    private String createUserName;

    @ApiModelProperty("创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;

    /**
     * Same optimistic-lock behaviour as the rule entity when the interceptor is registered: an
     * update built from a stale copy matches no row.
     */
    @ApiModelProperty("版本号")
    @TableField("version")
    @Version
    private Integer version;

    /**
     * Logical-delete flag: mapper deletes become updates of this column, and generated queries
     * skip rows marked deleted, using the globally configured marker values.
     */
    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return id;
    }

    public String getMbrIntegralUseRecordCode() {
        return mbrIntegralUseRecordCode;
    }

    public String getMbrIntegralRecordCode() {
        return mbrIntegralRecordCode;
    }

    public String getOriginalMbrIntegralRecordCode() {
        return originalMbrIntegralRecordCode;
    }

    public String getMbrMembersCode() {
        return mbrMembersCode;
    }

    public Integer getUsedIntegral() {
        return usedIntegral;
    }

    public LocalDateTime getOriginalChangeDate() {
        return originalChangeDate;
    }

    public Integer getOriginalBusinessWay() {
        return originalBusinessWay;
    }

    public Integer getOriginalAvailableIntegral() {
        return originalAvailableIntegral;
    }

    public String getAirportNo() {
        return airportNo;
    }

    public String getIndustryNo() {
        return industryNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateUserCode() {
        return createUserCode;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public LocalDateTime getCreateDate() {
        return createDate;
    }

    public Integer getVersion() {
        return version;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMbrIntegralUseRecordCode(String mbrIntegralUseRecordCode) {
        this.mbrIntegralUseRecordCode = mbrIntegralUseRecordCode;
    }

    public void setMbrIntegralRecordCode(String mbrIntegralRecordCode) {
        this.mbrIntegralRecordCode = mbrIntegralRecordCode;
    }

    public void setOriginalMbrIntegralRecordCode(String originalMbrIntegralRecordCode) {
        this.originalMbrIntegralRecordCode = originalMbrIntegralRecordCode;
    }

    public void setMbrMembersCode(String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setUsedIntegral(Integer usedIntegral) {
        this.usedIntegral = usedIntegral;
    }

    public void setOriginalChangeDate(LocalDateTime originalChangeDate) {
        this.originalChangeDate = originalChangeDate;
    }

    public void setOriginalBusinessWay(Integer originalBusinessWay) {
        this.originalBusinessWay = originalBusinessWay;
    }

    public void setOriginalAvailableIntegral(Integer originalAvailableIntegral) {
        this.originalAvailableIntegral = originalAvailableIntegral;
    }

    public void setAirportNo(String airportNo) {
        this.airportNo = airportNo;
    }

    public void setIndustryNo(String industryNo) {
        this.industryNo = industryNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateUserCode(String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateDate(LocalDateTime createDate) {
        this.createDate = createDate;
    }

    /**
     * Keep the value read from the row before updating; with the optimistic-lock interceptor
     * active, a different value makes the version condition fail and no row changes.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }
}
