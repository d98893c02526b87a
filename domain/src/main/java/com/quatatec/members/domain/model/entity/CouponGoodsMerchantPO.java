/*
 * Maps one row of t_coupon_goods_merchant, which pairs a coupon definition code with a merchant
 * code under its own coupon_goods_merchant_code, to a MyBatis-Plus entity with plain accessors.
 * t_coupon_goods rows hold that code in a column of the same name. Only creation audit columns
 * exist here, with no modified-user or modified-date fields, while version and valid provide
 * optimistic locking and logical deletion.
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
 * 券商品商户表 持久化对象
 *
 */
@TableName("t_coupon_goods_merchant")
@ApiModel(value = "CouponGoodsMerchantPO对象", description = "券商品商户表")
public class CouponGoodsMerchantPO implements Serializable {

    /**
     * Fixed serialization id; changing it breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Database auto-increment key, written back into this field after insert.
     */
    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Code referenced by the coupon_goods_merchant_code column of t_coupon_goods rows.
     */
    @ApiModelProperty("券商品商户code")
    @TableField(value = "coupon_goods_merchant_code")
    private String couponGoodsMerchantCode;

    /**
     * Holds coupon_definition_code, the same column name the other coupon entities use, so rows
     * can be joined on it.
     */
    @ApiModelProperty("券编号")
    @TableField(value = "coupon_definition_code")
    private String couponDefinitionCode;

    @ApiModelProperty("商户code")
    @TableField(value = "merchant_code")
    private String merchantCode;

    @ApiModelProperty("创建人code")
    @TableField(value = "create_user_code")
    private String createUserCode;

    @ApiModelProperty("创建人")
    @TableField(value = "create_user_name")
    private String createUserName;

    @ApiModelProperty("创建日期")
    @TableField(value = "create_date")
    private LocalDateTime createDate;

    /**
     * Optimistic-lock column; an update through MyBatis-Plus's interceptor matches only while this
     * value is unchanged, then stores the next value.
     */
    @ApiModelProperty("版本号")
    @TableField(value = "version")
    @Version
    private Integer version;

    /**
     * Logical-delete column: MyBatis-Plus delete methods update it rather than removing the row,
     * and its generated queries filter on it.
     */
    @ApiModelProperty("数据有效性：1=有效；0=无效")
    @TableField(value = "valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return id;
    }

    public String getCouponGoodsMerchantCode() {
        return couponGoodsMerchantCode;
    }

    public String getCouponDefinitionCode() {
        return couponDefinitionCode;
    }

    public String getMerchantCode() {
        return merchantCode;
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

    public void setId(final Long id) {
        this.id = id;
    }

    public void setCouponGoodsMerchantCode(final String couponGoodsMerchantCode) {
        this.couponGoodsMerchantCode = couponGoodsMerchantCode;
    }

    public void setCouponDefinitionCode(final String couponDefinitionCode) {
        this.couponDefinitionCode = couponDefinitionCode;
    }

    public void setMerchantCode(final String merchantCode) {
        this.merchantCode = merchantCode;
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

    public void setVersion(final Integer version) {
        this.version = version;
    }

    /**
     * Deletion through MyBatis-Plus sets this column itself, so callers do not need to set it to
     * delete a row.
     */
    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
