/*
 * Maps one row of t_coupon_external_record, a single externally sourced coupon number, to a
 * MyBatis-Plus entity with a plain getter and setter per column and no logic of its own. Each
 * column field names its column explicitly, the id comes from database auto-increment, version
 * feeds MyBatis-Plus optimistic locking and valid is the logical-delete flag. The
 * coupon_external_sum_code column has the same name as the code column of t_coupon_external_sum,
 * and coupon_definition_code also appears in the coupon goods tables, so rows can be matched
 * across these tables by those codes.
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
 * 外部券记录表 持久化对象
 *
 */
@TableName("t_coupon_external_record")
@ApiModel(value = "CouponExternalRecordPO对象", description = "外部券汇总表code")
public class CouponExternalRecordPO
        implements Serializable {

    /**
     * Fixed serialization id; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * With IdType.AUTO the database auto-increment assigns the key on insert and MyBatis-Plus
     * writes the generated value back into this field, so a new object keeps a null id until it is
     * inserted.
     */
    @ApiModelProperty("pkid")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Business code of the record, separate from the numeric id; nothing in this class generates
     * it or checks that it is unique.
     */
    @ApiModelProperty("外部券记录表code")
    @TableField(value = "coupon_external_record_code")
    private String couponExternalRecordCode;

    /**
     * Same column name as the code column of t_coupon_external_sum, so many record rows can carry
     * one summary row's code and be fetched together by it.
     */
    @ApiModelProperty("外部券汇总表code")
    @TableField(value = "coupon_external_sum_code")
    private String couponExternalSumCode;

    @ApiModelProperty("券号")
    @TableField(value = "coupon_no")
    private String couponNo;

    @ApiModelProperty("券名称")
    @TableField(value = "coupon_name")
    private String couponName;

    @ApiModelProperty("券定义code")
    @TableField(value = "coupon_definition_code")
    private String couponDefinitionCode;

    @ApiModelProperty("核销code，无业务含义")
    @TableField(value = "use_code")
    private String useCode;

    /**
     * Boolean wrapper: null means the flag was never set, and under MyBatis-Plus's default
     * not-null field strategy a null is left out of generated inserts and updates rather than
     * written as false.
     */
    @ApiModelProperty("状态：false-不可用，true-可用")
    @TableField(value = "status")
    private Boolean status;

    /**
     * Independent of status; this class does not tie a false import result to a filled failDetail.
     */
    @ApiModelProperty("导入状态：false-失败，true-成功")
    @TableField(value = "import_status")
    private Boolean importStatus;

    /**
     * Kept apart from sendTime; nothing here sets the time when this flag turns true.
     */
    @ApiModelProperty("发放状态：true-已发放，false-未发放")
    @TableField(value = "send_status")
    private Boolean sendStatus;

    @ApiModelProperty("发放时间")
    @TableField(value = "send_time")
    private LocalDateTime sendTime;

    @ApiModelProperty("失败原因")
    @TableField(value = "fail_detail")
    private String failDetail;

    @ApiModelProperty("备注")
    @TableField(value = "remark")
    private String remark;

    @ApiModelProperty("创建人code")
    @TableField(value = "create_user_code")
    private String createUserCode;

    @ApiModelProperty("创建人")
    @TableField(value = "create_user_name")
    private String createUserName;

    @ApiModelProperty("创建日期")
    @TableField(value = "create_date")
    private LocalDateTime createDate;

    @ApiModelProperty("修改人code")
    @TableField(value = "modified_user_code")
    private String modifiedUserCode;

    @ApiModelProperty("修改人")
    @TableField(value = "modified_user_name")
    private String modifiedUserName;

    @ApiModelProperty("修改时间")
    @TableField(value = "modified_date")
    private LocalDateTime modifiedDate;

    /**
     * Under MyBatis-Plus's optimistic-lock interceptor, an update by entity adds the current
     * version to its WHERE clause and writes the next value: a row read at version 3 updates only
     * if still at 3 and then holds 4, and zero affected rows means another writer changed it
     * first. A null version skips the lock condition.
     */
    @ApiModelProperty("版本号")
    @TableField(value = "version")
    @Version
    private Integer version;

    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField(value = "valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return id;
    }

    public String getCouponExternalRecordCode() {
        return couponExternalRecordCode;
    }

    public String getCouponExternalSumCode() {
        return couponExternalSumCode;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponDefinitionCode() {
        return couponDefinitionCode;
    }

    public String getUseCode() {
        return useCode;
    }

    public Boolean getStatus() {
        return status;
    }

    public Boolean getImportStatus() {
        return importStatus;
    }

    public Boolean getSendStatus() {
        return sendStatus;
    }

    public LocalDateTime getSendTime() {
        return sendTime;
    }

    public String getFailDetail() {
        return failDetail;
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

    public String getModifiedUserCode() {
        return modifiedUserCode;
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

    public Boolean getValid() {
        return valid;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setCouponExternalRecordCode(final String couponExternalRecordCode) {
        this.couponExternalRecordCode = couponExternalRecordCode;
    }

    public void setCouponExternalSumCode(final String couponExternalSumCode) {
        this.couponExternalSumCode = couponExternalSumCode;
    }

    public void setCouponNo(final String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponName(final String couponName) {
        this.couponName = couponName;
    }

    public void setCouponDefinitionCode(final String couponDefinitionCode) {
        this.couponDefinitionCode = couponDefinitionCode;
    }

    public void setUseCode(final String useCode) {
        this.useCode = useCode;
    }

    public void setStatus(final Boolean status) {
        this.status = status;
    }

    public void setImportStatus(final Boolean importStatus) {
        this.importStatus = importStatus;
    }

    public void setSendStatus(final Boolean sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendTime(final LocalDateTime sendTime) {
        this.sendTime = sendTime;
    }

    public void setFailDetail(final String failDetail) {
        this.failDetail = failDetail;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setCreateUserCode(final String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateDate(final LocalDateTime createDate) {
        this.createDate = createDate;
    }

    public void setModifiedUserCode(final String modifiedUserCode) {
        this.modifiedUserCode = modifiedUserCode;
    }

    public void setModifiedUserName(final String modifiedUserName) {
        this.modifiedUserName = modifiedUserName;
    }

    public void setModifiedDate(final LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Callers updating through this entity should pass back the version they read, since this
     * value is what the optimistic-lock condition compares against.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    /**
     * MyBatis-Plus delete methods change this column themselves, so it does not need to be set to
     * delete a row.
     */
    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
