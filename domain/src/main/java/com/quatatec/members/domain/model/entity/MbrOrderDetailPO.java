/*
 * Maps one line item of an order, from the t_mbr_order_detail table, to a mutable bean that
 * MyBatis-Plus persists through the @TableField column names. Each item links to its order and its
 * member through the mbrOrderCode and mbrMembersCode string codes rather than object references.
 * Unit price, quantity and line total are separate BigDecimal fields that no method here
 * calculates, so callers must keep them consistent. The database assigns the id, version supports
 * optimistic locking and valid marks logical deletion, as for the member entity.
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

@TableName("t_mbr_order_detail")
@ApiModel(value = "MbrOrderDetailPO对象", description = "订单详细表")
public class MbrOrderDetailPO implements Serializable {

    /**
     * Fixed at 1, so the serial identifier stays the same when fields change, and streams written
     * before a field was added still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(
            value = "id",
            type = IdType.AUTO
    )
    private Long id;
    /**
     * 订单明细code
     */
    @ApiModelProperty(value = "订单明细code")
    @TableField("mbr_order_detail_code")
    private String mbrOrderDetailCode;
    /**
     * 所属订单
     */
    @ApiModelProperty(value = "所属订单")
    @TableField("mbr_order_code")
    private String mbrOrderCode;
    /**
     * 订单详情编号
     */
    @ApiModelProperty(value = "订单详情编号")
    @TableField("order_detail_no")
    private String orderDetailNo;
    /**
     * 所属会员
     */
    @ApiModelProperty(value = "所属会员")
    @TableField("mbr_members_code")
    private String mbrMembersCode;
    /**
     * 商品名称
     */
    @ApiModelProperty(value = "商品名称")
    @TableField("product_name")
    private String productName;
    /**
     * 商品图片
     */
    @ApiModelProperty(value = "商品图片")
    @TableField("image_url")
    private String imageUrl;
    /**
     * 商品编号
     */
    @ApiModelProperty(value = "商品编号")
    @TableField("product_no")
    private String productNo;
    /**
     * 规格
     */
    @ApiModelProperty(value = "规格")
    @TableField("specification")
    private String specification;
    /**
     * 购买数量
     */
    @ApiModelProperty(value = "购买数量")
    @TableField("quantity_decimal")
    private BigDecimal quantityDecimal;
    /**
     * 吊牌价
     */
    @ApiModelProperty(value = "吊牌价")
    @TableField("tag_price")
    private BigDecimal tagPrice;
    /**
     * 折扣价
     */
    @ApiModelProperty(value = "折扣价")
    @TableField("discount_price")
    private BigDecimal discountPrice;
    /**
     * 成交价（成交价 = 折扣价 = 吊牌价x折扣率）
     */
    @ApiModelProperty(value = "成交价（成交价 = 折扣价 = 吊牌价x折扣率）")
    @TableField("trade_amount_detail")
    private BigDecimal tradeAmountDetail;
    /**
     * 订单详情成交价总金额(trade_amount_detail*数量)
     */
    @ApiModelProperty(value = "订单详情成交价总金额(trade_amount_detail*数量)")
    @TableField("trade_detail_total_amount")
    private BigDecimal tradeDetailTotalAmount;
    /**
     * Unlike the other amounts, this pay amount is a String column and carries no Swagger
     * description. Callers must parse it before any arithmetic and should not assume it matches
     * the BigDecimal totals.
     */
    @TableField("detail_pay_money")
    private String detailPayMoney;
    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField("remark")
    private String remark;
    /**
     * 创建人code
     */
    @ApiModelProperty(value = "创建人code")
    @TableField("create_user_code")
    private String createUserCode;
    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    @TableField("create_user_name")
    private String createUserName;
    /**
     * 创建日期
     */
    @ApiModelProperty(value = "创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;
    /**
     * 修改人code
     */
    @ApiModelProperty(value = "修改人code")
    @TableField("modified_user_code")
    private String modifiedUserCode;
    /**
     * 修改人
     */
    @ApiModelProperty(value = "修改人")
    @TableField("modified_user_name")
    private String modifiedUserName;
    /**
     * 修改时间
     */
    @ApiModelProperty(value = "修改时间")
    @TableField("modified_date")
    private LocalDateTime modifiedDate;
    /**
     * 版本号
     */
    @ApiModelProperty(value = "版本号")
    @TableField("version")
    @Version
    private Integer version;
    /**
     * 数据有效性：1=有效；0=无效
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    /**
     * Null before insert. With IdType.AUTO, the database's auto-increment value is written back
     * into this field after MyBatis-Plus inserts the row.
     */
    public Long getId() {
        return this.id;
    }

    public String getMbrOrderDetailCode() {
        return this.mbrOrderDetailCode;
    }

    /**
     * Holds the code of the parent order, not its numeric id. Loading all lines of an order means
     * querying on this code.
     */
    public String getMbrOrderCode() {
        return this.mbrOrderCode;
    }

    public String getOrderDetailNo() {
        return this.orderDetailNo;
    }

    /**
     * Copies the owning member's mbrMembersCode, the join key to the member table, onto every line
     * item.
     */
    public String getMbrMembersCode() {
        return this.mbrMembersCode;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getProductNo() {
        return this.productNo;
    }

    public String getSpecification() {
        return this.specification;
    }

    /**
     * Quantity is a BigDecimal, so fractional amounts such as 1.5 are allowed. Multiplying it by
     * the unit price keeps exact decimal precision without rounding.
     */
    public BigDecimal getQuantityDecimal() {
        return this.quantityDecimal;
    }

    public BigDecimal getTagPrice() {
        return this.tagPrice;
    }

    public BigDecimal getDiscountPrice() {
        return this.discountPrice;
    }

    /**
     * The per-unit traded price. The line total in tradeDetailTotalAmount is meant to be this
     * value times quantityDecimal.
     */
    public BigDecimal getTradeAmountDetail() {
        return this.tradeAmountDetail;
    }

    /**
     * Not derived here. For a trade price of 12.50 and a quantity of 3, the caller should store
     * 37.50. Compare amounts with compareTo, because BigDecimal.equals treats 37.50 and 37.5 as
     * different due to scale.
     */
    public BigDecimal getTradeDetailTotalAmount() {
        return this.tradeDetailTotalAmount;
    }

    public String getDetailPayMoney() {
        return this.detailPayMoney;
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

    public void setMbrOrderDetailCode(final String mbrOrderDetailCode) {
        this.mbrOrderDetailCode = mbrOrderDetailCode;
    }

    public void setMbrOrderCode(final String mbrOrderCode) {
        this.mbrOrderCode = mbrOrderCode;
    }

    public void setOrderDetailNo(final String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public void setMbrMembersCode(final String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setProductName(final String productName) {
        this.productName = productName;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductNo(final String productNo) {
        this.productNo = productNo;
    }

    public void setSpecification(final String specification) {
        this.specification = specification;
    }

    public void setQuantityDecimal(final BigDecimal quantityDecimal) {
        this.quantityDecimal = quantityDecimal;
    }

    public void setTagPrice(final BigDecimal tagPrice) {
        this.tagPrice = tagPrice;
    }

    public void setDiscountPrice(final BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setTradeAmountDetail(final BigDecimal tradeAmountDetail) {
        this.tradeAmountDetail = tradeAmountDetail;
    }

    /**
     * Stores the given total without checking it against price times quantity. Changing the price
     * or quantity later means setting this again.
     */
    public void setTradeDetailTotalAmount(final BigDecimal tradeDetailTotalAmount) {
        this.tradeDetailTotalAmount = tradeDetailTotalAmount;
    }

    public void setDetailPayMoney(final String detailPayMoney) {
        this.detailPayMoney = detailPayMoney;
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
     * Must carry the version read with the row. With the optimistic-lock interceptor registered,
     * an update by entity adds the old version to its WHERE clause and affects zero rows if
     * another writer has already incremented it.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
