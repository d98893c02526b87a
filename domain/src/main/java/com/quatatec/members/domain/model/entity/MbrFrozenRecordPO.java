/*
 * Maps one row of t_mbr_frozen_record, a log entry written when a member card is frozen or
 * unfrozen. Along with mbrMembersCode it keeps its own columns for card number, phone and name, so
 * an entry holds the values written with it even if the member record changes later. createDate
 * holds the time of the freeze or unfreeze. The entity has creator columns but no modifier
 * columns, and it uses the same key generation, version and logical-delete handling as the other
 * member entities.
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

@TableName("t_mbr_frozen_record")
@ApiModel(value = "MbrFrozenRecordPO对象", description = "会员冻结记录表")
public class MbrFrozenRecordPO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("会员冻结记录code")
    @TableField("mbr_frozen_record_code")
    private String mbrFrozenRecordCode;

    @ApiModelProperty("会员表code")
    @TableField("mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty("会员卡号")
    @TableField("card_no")
    private String cardNo;

    @ApiModelProperty("手机号")
    @TableField("phone")
    private String phone;

    @ApiModelProperty("会员名称")
    @TableField("name")
    private String name;

    @ApiModelProperty("类型,1:冻结 2: 解冻")
    @TableField("card_status")
    private Integer cardStatus;

    @ApiModelProperty("冻结原因")
    @TableField("cause")
    private String cause;

    @ApiModelProperty("版本号")
    @TableField("version")
    @Version
    private Integer version;

    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    @ApiModelProperty("备注")
    @TableField("remark")
    private String remark;

    @ApiModelProperty("创建人id")
    @TableField("create_user_code")
    private String createUserCode;

    @ApiModelProperty("创建人")
    @TableField("create_user_name")
    private String createUserName;

    @ApiModelProperty("冻结/解冻时间")
    @TableField("create_date")
    private LocalDateTime createDate;

    public Long getId() {
        return this.id;
    }

    public String getMbrFrozenRecordCode() {
        return this.mbrFrozenRecordCode;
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

    public Integer getCardStatus() {
        return this.cardStatus;
    }

    public String getCause() {
        return this.cause;
    }

    public Integer getVersion() {
        return this.version;
    }

    public Boolean getValid() {
        return this.valid;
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

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMbrFrozenRecordCode(final String mbrFrozenRecordCode) {
        this.mbrFrozenRecordCode = mbrFrozenRecordCode;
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

    public void setCardStatus(final Integer cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCause(final String cause) {
        this.cause = cause;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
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

}
