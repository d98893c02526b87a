/*
 * Maps one row of t_coupon_external_sum, a summary row for externally sourced coupons, to a
 * MyBatis-Plus entity whose methods only store and return column values. Its code column carries
 * the same name as the reference held by each t_coupon_external_record row, and its counts, type
 * and status are stored as raw Integers with no enum or range check in this class. The id is
 * database-generated, version backs optimistic locking and valid is the logical-delete flag.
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
 * 外部券汇总表 持久化对象
 *
 */
@TableName("t_coupon_external_sum")
@ApiModel(value = "CouponExternalSumPO对象", description = "外部券汇总表")
public class CouponExternalSumPO
        implements Serializable {

    /**
     * Fixed serialization id; keep it unchanged so instances serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * IdType.AUTO leaves key assignment to the database, and the generated key is written back
     * into this field after insert.
     */
    @ApiModelProperty("pkid")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Code that t_coupon_external_record rows store in their own coupon_external_sum_code column
     * to refer to this summary.
     */
    @ApiModelProperty("外部券汇总表code")
    @TableField(value = "coupon_external_sum_code")
    private String couponExternalSumCode;

    @ApiModelProperty("券定义code")
    @TableField(value = "coupon_definition_code")
    private String couponDefinitionCode;

    @ApiModelProperty("券名称")
    @TableField(value = "coupon_name")
    private String couponName;

    @ApiModelProperty("外部系统券编码")
    @TableField(value = "external_system_coupon_code")
    private String externalSystemCouponCode;

    @ApiModelProperty("券所属机场编号")
    @TableField(value = "airport_no_org")
    private String airportNoOrg;

    /**
     * This class enforces no relation between the synced count and remainingCount; both are
     * nullable and unbounded here.
     */
    @ApiModelProperty("同步数量")
    @TableField(value = "coupon_count")
    private Integer couponCount;

    /**
     * A null value is skipped by MyBatis-Plus's default not-null update strategy, so it cannot be
     * used to clear the column.
     */
    @ApiModelProperty("剩余可用数量")
    @TableField(value = "remaining_count")
    private Integer remainingCount;

    /**
     * Held as a raw integer code; nothing here limits it to the three listed values.
     */
    @ApiModelProperty("优惠类型（1现金，2折扣，3兑换）")
    @TableField(value = "preferential_type")
    private Integer preferentialType;

    /**
     * Unlike the Boolean status on the record entity, this status is an integer code with its own
     * values, so the two status columns cannot be compared directly.
     */
    @ApiModelProperty("状态：25-导入中，30-导入完成，35-停用")
    @TableField(value = "status")
    private Integer status;

    /**
     * Raw integer code, with no check here against the two listed values.
     */
    @ApiModelProperty("导入方式：1-后台导入，2-接口导入")
    @TableField(value = "import_type")
    private Integer importType;

    @ApiModelProperty("组织机构")
    @TableField(value = "org_code")
    private String orgCode;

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
     * Optimistic-lock column; under MyBatis-Plus's interceptor an update by entity succeeds only
     * while the stored version still equals this field, and then raises it by one.
     */
    @ApiModelProperty("版本号")
    @TableField(value = "version")
    @Version
    private Integer version;

    /**
     * Logical-delete column; MyBatis-Plus delete methods update it instead of removing the row,
     * and its generated queries filter on it.
     */
    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField(value = "valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return id;
    }

    public String getCouponExternalSumCode() {
        return couponExternalSumCode;
    }

    public String getCouponDefinitionCode() {
        return couponDefinitionCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getExternalSystemCouponCode() {
        return externalSystemCouponCode;
    }

    public String getAirportNoOrg() {
        return airportNoOrg;
    }

    public Integer getCouponCount() {
        return couponCount;
    }

    public Integer getRemainingCount() {
        return remainingCount;
    }

    public Integer getPreferentialType() {
        return preferentialType;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getImportType() {
        return importType;
    }

    public String getOrgCode() {
        return orgCode;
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

    public void setCouponExternalSumCode(final String couponExternalSumCode) {
        this.couponExternalSumCode = couponExternalSumCode;
    }

    public void setCouponDefinitionCode(final String couponDefinitionCode) {
        this.couponDefinitionCode = couponDefinitionCode;
    }

    public void setCouponName(final String couponName) {
        this.couponName = couponName;
    }

    public void setExternalSystemCouponCode(final String externalSystemCouponCode) {
        this.externalSystemCouponCode = externalSystemCouponCode;
    }

    public void setAirportNoOrg(final String airportNoOrg) {
        this.airportNoOrg = airportNoOrg;
    }

    public void setCouponCount(final Integer couponCount) {
        this.couponCount = couponCount;
    }

    /**
     * Replaces the count outright rather than decrementing it: if two callers both read version 5
     * with 10 remaining and each writes 9, only the first update matches version 5, and the second
     * affects zero rows instead of silently overwriting the first.
     */
    public void setRemainingCount(final Integer remainingCount) {
        this.remainingCount = remainingCount;
    }

    public void setPreferentialType(final Integer preferentialType) {
        this.preferentialType = preferentialType;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setImportType(final Integer importType) {
        this.importType = importType;
    }

    public void setOrgCode(final String orgCode) {
        this.orgCode = orgCode;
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
     * Pass back the version that was read; a different value changes which stored state the
     * optimistic-lock condition accepts.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
