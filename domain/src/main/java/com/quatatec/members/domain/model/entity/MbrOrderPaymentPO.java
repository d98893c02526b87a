/*
 * Maps one row of t_mbr_order_payment, which records how an order was paid, to a MyBatis-Plus
 * entity. A row links to its order through mbrOrderCode, which matches MbrOrderPO's mbrOrderCode,
 * and it also carries the member code, the amount, the pay type and any coupon or points used. The
 * id, version and valid annotations work as they do on MbrOrderPO: the database assigns the key,
 * updates use optimistic locking, and deletes are logical.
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
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * 订单支付表
 *
 * @description: 订单区分支付方式
 */
@TableName("t_mbr_order_payment")
@ApiModel(value = "MbrOrderPaymentPO对象", description = "订单支付详情")
public class MbrOrderPaymentPO implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * With IdType.AUTO, the value is assigned by the database auto-increment and written back
     * after insert, so it stays null until then.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "订单支付明细code")
    @TableField("mbr_order_payment_code")
    private String mbrOrderPaymentCode;

    /**
     * Holds the parent order's mbrOrderCode, not its numeric id; nothing here checks that such an
     * order exists.
     */
    @ApiModelProperty(value = "所属订单")
    @TableField("mbr_order_code")
    private String mbrOrderCode;

    @ApiModelProperty(value = "所属会员")
    @TableField("mbr_members_code")
    private String mbrMembersCode;

    /**
     * BigDecimal, so use compareTo when checking equal amounts, because equals also compares
     * scale.
     */
    @ApiModelProperty(value = "金额")
    @TableField("pay_amount")
    private BigDecimal payAmount;

    @ApiModelProperty(value = "支付类型")
    @TableField("pay_type_id")
    private String payTypeId;

    @ApiModelProperty(value = "支付单号")
    @TableField("pay_number")
    private String payNumber;

    @ApiModelProperty(value = "支付使用的优惠券号")
    @TableField("coupon_code")
    private String couponCode;

    /**
     * Integer wrapper, so null (never set) and 0 (no points used) are distinct values in this
     * field.
     */
    @ApiModelProperty(value = "使用积分")
    @TableField("integral_used")
    private Integer integralUsed;

    @ApiModelProperty(value = "备注")
    @TableField("remark")
    private String remark;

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
     * Follows the same optimistic-lock rule as MbrOrderPO.version: with a stale value, updateById
     * matches no row and returns 0, and a null value skips the check.
     */
    @ApiModelProperty(value = "版本号")
    @TableField("version")
    @Version
    private Integer version;

    /**
     * Logical-delete flag; MyBatis-Plus delete methods and generated queries act on this column
     * according to its logic-delete configuration.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    /**
     * Accessors carry no logic, and every field type is immutable, so returned values cannot
     * change the entity.
     */
    public Long getId() {
        return this.id;
    }

    public String getMbrOrderPaymentCode() {
        return this.mbrOrderPaymentCode;
    }

    public String getMbrOrderCode() {
        return this.mbrOrderCode;
    }

    public String getMbrMembersCode() {
        return this.mbrMembersCode;
    }

    public BigDecimal getPayAmount() {
        return this.payAmount;
    }

    public String getPayTypeId() {
        return this.payTypeId;
    }

    public String getPayNumber() {
        return this.payNumber;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public Integer getIntegralUsed() {
        return this.integralUsed;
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

    /**
     * Setters store values as given. Under the default not-null strategy, a field left null is
     * omitted from generated inserts and updates.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setMbrOrderPaymentCode(final String mbrOrderPaymentCode) {
        this.mbrOrderPaymentCode = mbrOrderPaymentCode;
    }

    public void setMbrOrderCode(final String mbrOrderCode) {
        this.mbrOrderCode = mbrOrderCode;
    }

    public void setMbrMembersCode(final String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setPayAmount(final BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayTypeId(final String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public void setPayNumber(final String payNumber) {
        this.payNumber = payNumber;
    }

    public void setCouponCode(final String couponCode) {
        this.couponCode = couponCode;
    }

    public void setIntegralUsed(final Integer integralUsed) {
        this.integralUsed = integralUsed;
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
     * Keep the value read from the database so the optimistic-lock comparison on update succeeds.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
