/*
 * Maps one row of t_coupon_use_goods, linking a coupon instance code to a goods SKU code, onto a
 * MyBatis-Plus entity. Nothing here limits how many rows share one coupon or one SKU. The class
 * has plain accessors only; besides the link it carries creation audit data, a version for
 * optimistic locking and a logical-deletion flag.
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
 *  券核销商品PO
 * </p>
 *
 */
@ApiModel(value="CouponUseGoodsPO对象", description="券核销商品表")
@TableName("t_coupon_use_goods")
public class CouponUseGoodsPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO lets the database assign the key, which MyBatis-Plus copies back into this field
     * after insert.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "券核销商品code")
    @TableField("coupon_use_goods_code")
    private String couponUseGoodsCode;

    /**
     * One side of the link, the coupon instance code.
     */
    @ApiModelProperty(value = "券code")
    @TableField("coupon_entity_code")
    private String couponEntityCode;

    /**
     * The other side of the link, the goods SKU code; it is stored as given, with no lookup
     * against goods data here.
     */
    @ApiModelProperty(value = "商品sku code")
    @TableField("base_goods_sku_code")
    private String baseGoodsSkuCode;

    /**
     * Only creation audit columns exist in this table, with no modifier or modified-date fields.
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

    /**
     * When the optimistic-lock interceptor is registered, an update by id succeeds only if this
     * still matches the stored value, and it then advances by one.
     */
    @ApiModelProperty(value = "版本号")
    @Version
    @TableField("version")
    private Integer version;

    /**
     * The deleted and not-deleted values come from the global MyBatis-Plus logic-delete
     * configuration, since the annotation sets none.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return id;
    }

    public String getCouponUseGoodsCode() {
        return couponUseGoodsCode;
    }

    public String getCouponEntityCode() {
        return couponEntityCode;
    }

    public String getBaseGoodsSkuCode() {
        return baseGoodsSkuCode;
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

    public void setCouponUseGoodsCode(final String couponUseGoodsCode) {
        this.couponUseGoodsCode = couponUseGoodsCode;
    }

    public void setCouponEntityCode(final String couponEntityCode) {
        this.couponEntityCode = couponEntityCode;
    }

    public void setBaseGoodsSkuCode(final String baseGoodsSkuCode) {
        this.baseGoodsSkuCode = baseGoodsSkuCode;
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

    /**
     * A null value here makes the optimistic-lock interceptor skip the version check on update.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
