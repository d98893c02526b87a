/*
 * Maps one row of table t_coupon_transfer_log, a record of one coupon being given from one member
 * to another, onto a MyBatis-Plus entity whose annotations bind each field to a column. The coupon
 * is identified at several levels: definition code, instance code, coupon number and external
 * system code. These are followed by the giver's and receiver's member code, name, card number and
 * phone, then a status and audit columns. The class holds no logic of its own, so every rule about
 * values lives in the code that fills and saves it. The version and valid fields tie it into
 * MyBatis-Plus optimistic locking and logical deletion.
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
 * 券转增记录对象
 * </p>
 *
 */
@ApiModel(value="CouponTransferLogPO对象", description="券转增记录表")
@TableName("t_coupon_transfer_log")
public class CouponTransferLogPO implements Serializable {

    /**
     * The serial version is pinned at 1, so Java serialization does not reject a stream written
     * before fields were added or removed; fields missing from the stream come back as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment column, and after a successful
     * insert MyBatis-Plus writes the generated key back into this field.
     */
    @ApiModelProperty(value = "pkid")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;


    /**
     * Business key of the row, kept apart from the numeric id; nothing in this class generates it,
     * so it holds whatever the caller sets.
     */
    @ApiModelProperty(value = "券转赠记录code")
    @TableField("coupon_transfer_log_code")
    private String couponTransferLogCode;

    @ApiModelProperty(value = "券定义编号")
    @TableField("coupon_definition_code")
    private String couponDefinitionCode;

    /**
     * Names the single coupon instance being given, while the definition code above names the
     * coupon type it was issued from.
     */
    @ApiModelProperty(value = "券实例code")
    @TableField("coupon_entity_code")
    private String couponEntityCode;

    @ApiModelProperty(value = "外部系统券编码")
    @TableField("external_system_coupon_code")
    private String externalSystemCouponCode;

    @ApiModelProperty(value = "券名称")
    @TableField("coupon_name")
    private String couponName;

    @ApiModelProperty(value = "券号")
    @TableField("coupon_no")
    private String couponNo;

    /**
     * Stored independently of createDate; the class does not derive one from the other.
     */
    @ApiModelProperty(value = "业务时间")
    @TableField("business_time")
    private LocalDateTime businessTime;

    /**
     * Start of the giver's block (code, name, card number, phone); all are plain strings with no
     * format or presence check here.
     */
    @ApiModelProperty(value = "转赠人code")
    @TableField("transfer_member_code")
    private String transferMemberCode;

    @ApiModelProperty(value = "转赠人姓名")
    @TableField("transfer_member_name")
    private String transferMemberName;

    @ApiModelProperty(value = "转赠人卡号")
    @TableField("transfer_card_no")
    private String transferCardNo;

    @ApiModelProperty(value = "转赠人手机号")
    @TableField("transfer_phone")
    private String transferPhone;

    /**
     * Start of the receiver's block, the same four columns as the giver's.
     */
    @ApiModelProperty(value = "被转赠人code")
    @TableField("received_member_code")
    private String receivedMemberCode;

    @ApiModelProperty(value = "被转赠人姓名")
    @TableField("received_member_name")
    private String receivedMemberName;

    @ApiModelProperty(value = "被转赠人卡号")
    @TableField("received_card_no")
    private String receivedCardNo;

    @ApiModelProperty(value = "被转赠人手机号")
    @TableField("received_phone")
    private String receivedPhone;

    /**
     * Its column description gives 1 for in progress, 2 for completed and 3 for withdrawn; being
     * an Integer it may also be null, and no range is enforced here.
     */
    @ApiModelProperty(value = "转赠状态：1-转增中，2-已完成，3-已撤回")
    @TableField("give_status")
    private Integer giveStatus;

    @ApiModelProperty(value = "备注")
    @TableField("remark")
    private String remark;

    /**
     * Creation and modification audit columns; this class does not fill them itself.
     */
    @ApiModelProperty(value = "创建人code")
    @TableField("create_user_code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    @TableField("create_user_name")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人code")
    @TableField("modified_user_code")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    @TableField("modified_user_name")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @TableField("modified_date")
    private LocalDateTime modifiedDate;

    /**
     * When the MyBatis-Plus optimistic-lock interceptor is registered, an update by id adds a
     * check on this column and writes the next value. For example, a row read at version 3 is
     * updated to 4 only where version is still 3; a second writer still holding 3 then updates
     * zero rows.
     */
    @ApiModelProperty(value = "版本号")
    @Version
    @TableField("version")
    private Integer version;

    /**
     * The annotation sets no values, so the deleted and not-deleted values come from the global
     * MyBatis-Plus configuration. Deletes through MyBatis-Plus become updates of this column, and
     * its generated queries filter on it.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return id;
    }

    public String getCouponTransferLogCode() {
        return couponTransferLogCode;
    }

    public String getCouponDefinitionCode() {
        return couponDefinitionCode;
    }

    public String getCouponEntityCode() {
        return couponEntityCode;
    }

    public String getExternalSystemCouponCode() {
        return externalSystemCouponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public LocalDateTime getBusinessTime() {
        return businessTime;
    }

    public String getTransferMemberCode() {
        return transferMemberCode;
    }

    public String getTransferMemberName() {
        return transferMemberName;
    }

    public String getTransferCardNo() {
        return transferCardNo;
    }

    public String getTransferPhone() {
        return transferPhone;
    }

    public String getReceivedMemberCode() {
        return receivedMemberCode;
    }

    public String getReceivedMemberName() {
        return receivedMemberName;
    }

    public String getReceivedCardNo() {
        return receivedCardNo;
    }

    public String getReceivedPhone() {
        return receivedPhone;
    }

    public Integer getGiveStatus() {
        return giveStatus;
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

    /**
     * Returns the value the optimistic lock compares against; after a successful locked update by
     * id the interceptor has already written the incremented value back here.
     */
    public Integer getVersion() {
        return version;
    }

    public Boolean getValid() {
        return valid;
    }

    /**
     * Updates and deletes by id locate the row through this value.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setCouponTransferLogCode(final String couponTransferLogCode) {
        this.couponTransferLogCode = couponTransferLogCode;
    }

    public void setCouponDefinitionCode(final String couponDefinitionCode) {
        this.couponDefinitionCode = couponDefinitionCode;
    }

    public void setCouponEntityCode(final String couponEntityCode) {
        this.couponEntityCode = couponEntityCode;
    }

    public void setExternalSystemCouponCode(final String externalSystemCouponCode) {
        this.externalSystemCouponCode = externalSystemCouponCode;
    }

    public void setCouponName(final String couponName) {
        this.couponName = couponName;
    }

    public void setCouponNo(final String couponNo) {
        this.couponNo = couponNo;
    }

    public void setBusinessTime(final LocalDateTime businessTime) {
        this.businessTime = businessTime;
    }

    public void setTransferMemberCode(final String transferMemberCode) {
        this.transferMemberCode = transferMemberCode;
    }

    public void setTransferMemberName(final String transferMemberName) {
        this.transferMemberName = transferMemberName;
    }

    public void setTransferCardNo(final String transferCardNo) {
        this.transferCardNo = transferCardNo;
    }

    public void setTransferPhone(final String transferPhone) {
        this.transferPhone = transferPhone;
    }

    public void setReceivedMemberCode(final String receivedMemberCode) {
        this.receivedMemberCode = receivedMemberCode;
    }

    public void setReceivedMemberName(final String receivedMemberName) {
        this.receivedMemberName = receivedMemberName;
    }

    public void setReceivedCardNo(final String receivedCardNo) {
        this.receivedCardNo = receivedCardNo;
    }

    public void setReceivedPhone(final String receivedPhone) {
        this.receivedPhone = receivedPhone;
    }

    /**
     * Accepts any Integer, including null, because nothing here checks the status range.
     */
    public void setGiveStatus(final Integer giveStatus) {
        this.giveStatus = giveStatus;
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
     * Set this to the version last read before updating; if it is null the optimistic-lock
     * interceptor applies no version check.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    /**
     * Writes the logical-deletion flag whose meaning the field comment above describes.
     */
    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
