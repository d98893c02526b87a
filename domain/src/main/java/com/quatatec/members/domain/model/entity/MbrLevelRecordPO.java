/*
 * Maps one row of t_mbr_level_record to a MyBatis-Plus entity that records a single level change
 * for a member. The row holds the member's code, card number, phone and name, the level codes
 * before and after the change, and an operation type for upgrade or downgrade. Its getters and
 * setters only store values, so keeping the codes and the operation type consistent is left to the
 * code that fills them. The id, audit, version and logic-delete columns use the same annotations
 * and MyBatis-Plus behaviour as in MbrLevelDefPO.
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

@TableName("t_mbr_level_record")
@ApiModel(value = "MbrLevelRecordPO对象", description = "会员等级记录表")
public class MbrLevelRecordPO implements Serializable {
    /**
     * Fixed at 1 so serialized records stay readable across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert and written back here by MyBatis-Plus because of
     * IdType.AUTO.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "等级记录code")
    @TableField(value = "mbr_level_record_code")
    private String mbrLevelRecordCode;

    /**
     * Uses the same column name as the level code in t_mbr_level_def.
     */
    @ApiModelProperty(value = "等级code")
    @TableField(value = "mbr_level_def_code")
    private String mbrLevelDefCode;

    @ApiModelProperty(value = "会员code")
    @TableField(value = "mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "会员卡号")
    @TableField(value = "card_no")
    private String cardNo;

    @ApiModelProperty(value = "会员手机号")
    @TableField(value = "phone")
    private String phone;

    @TableField(value = "name")
    private String name;

    /**
     * The original and current level codes sit side by side; for example origin L1, current L2 and
     * opsType 1 would record a move up, and the class accepts any pair.
     */
    @ApiModelProperty(value = "原等级")
    @TableField(value = "origin_mbr_level_def_code")
    private String originMbrLevelDefCode;

    @ApiModelProperty(value = "当前等级")
    @TableField(value = "current_mbr_level_def_code")
    private String currentMbrLevelDefCode;

    /**
     * An Integer rather than an enum, so values other than the documented 1 and 2, or null, are
     * stored as given.
     */
    @ApiModelProperty(value = "操作类型：1-升级，2-降级")
    @TableField(value = "ops_type")
    private Integer opsType;

    @ApiModelProperty(value = "备注")
    @TableField(value = "remark")
    private String remark;

    @ApiModelProperty(value = "创建人code")
    @TableField(value = "create_user_code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    @TableField(value = "create_user_name")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    @TableField(value = "create_date")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人code")
    @TableField(value = "modified_user_code")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    @TableField(value = "modified_user_name")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @TableField(value = "modified_date")
    private LocalDateTime modifiedDate;

    /**
     * Same optimistic-lock column as in MbrLevelDefPO: when the interceptor is active, an update
     * holding a stale version matches no row.
     */
    @ApiModelProperty(value = "版本号")
    @TableField(value = "version")
    @Version
    private Integer version;

    /**
     * Logic-delete flag, so deleting a record updates this column and generated queries skip rows
     * marked invalid.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField(value = "valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return this.id;
    }

    public String getMbrLevelRecordCode() {
        return this.mbrLevelRecordCode;
    }

    public String getMbrLevelDefCode() {
        return this.mbrLevelDefCode;
    }

    public String getMbrMembersCode() {
        return this.mbrMembersCode;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getName() {
        return this.name;
    }

    public String getOriginMbrLevelDefCode() {
        return this.originMbrLevelDefCode;
    }

    public String getCurrentMbrLevelDefCode() {
        return this.currentMbrLevelDefCode;
    }

    public Integer getOpsType() {
        return this.opsType;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getCreateUserCode() {
        return this.createUserCode;
    }

    public String getCreateUserName() {
        return this.createUserName;
    }

    public LocalDateTime getCreateDate() {
        return this.createDate;
    }

    public String getModifiedUserCode() {
        return this.modifiedUserCode;
    }

    public String getModifiedUserName() {
        return this.modifiedUserName;
    }

    public LocalDateTime getModifiedDate() {
        return this.modifiedDate;
    }

    public Integer getVersion() {
        return this.version;
    }

    public Boolean getValid() {
        return this.valid;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMbrLevelRecordCode(final String mbrLevelRecordCode) {
        this.mbrLevelRecordCode = mbrLevelRecordCode;
    }

    public void setMbrLevelDefCode(final String mbrLevelDefCode) {
        this.mbrLevelDefCode = mbrLevelDefCode;
    }

    public void setMbrMembersCode(final String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setCardNo(final String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOriginMbrLevelDefCode(final String originMbrLevelDefCode) {
        this.originMbrLevelDefCode = originMbrLevelDefCode;
    }

    public void setCurrentMbrLevelDefCode(final String currentMbrLevelDefCode) {
        this.currentMbrLevelDefCode = currentMbrLevelDefCode;
    }

    public void setOpsType(final Integer opsType) {
        this.opsType = opsType;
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
     * The next versioned update compares against this value, so it must be the version that was
     * read.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
