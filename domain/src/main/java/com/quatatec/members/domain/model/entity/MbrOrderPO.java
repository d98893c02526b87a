/*
 * Maps one row of the t_mbr_order table to a MyBatis-Plus entity and describes it as a Swagger
 * model for API docs. Each column is bound to a field through @TableField, so MyBatis-Plus builds
 * its SQL from these mappings and fills the fields through the setters after a query. The id is
 * assigned by the database, the version field drives optimistic locking on updates, and the valid
 * field turns deletes into logical deletes. Apart from those annotations the class holds plain
 * accessors with no checks, so rules such as the type and status codes are kept only by the code
 * that sets them.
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
 * 订单表
 */
@TableName("t_mbr_order")
@ApiModel(value = "MbrOrderPO对象", description = "订单表")
public class MbrOrderPO implements Serializable{
    /**
     * Fixed at 1 so serialized instances stay readable while the value is unchanged; changing it
     * makes objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Left null before insert; with IdType.AUTO, MyBatis-Plus omits it from the INSERT, lets the
     * database auto-increment assign it, and then writes the generated key back into this field.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Business key, separate from the numeric id; payment rows in t_mbr_order_payment point to an
     * order through their own mbr_order_code column holding this value.
     */
    @ApiModelProperty(value = "code")
    @TableField("mbr_order_code")
    private String mbrOrderCode;

    @ApiModelProperty(value = "会员code")
    @TableField("mbr_members_code")
    private String mbrMembersCode;

    /**
     * Stored as a plain Integer with no enum or range check, so any value the caller sets reaches
     * the column unchanged, including null or a code outside 1 to 5.
     */
    @ApiModelProperty(value = "订单类型：1-商户订单，2-停车订单，3-酒店订单，4-贵宾服务，5-机场管家")
    @TableField("order_type")
    private Integer orderType;

    /**
     * Wrapper Boolean, so null is possible and means the value was never set; JDBC writes true and
     * false as the 1 and 0 the description lists.
     */
    @ApiModelProperty(value = "是否会员订单：1-是，0-否")
    @TableField("member_order")
    private Boolean memberOrder;

    @ApiModelProperty(value = "订单号")
    @TableField("order_no")
    private String orderNo;

    @ApiModelProperty(value = "订单标志 0退单订单标志不通过此字段判断 1是订单2是退单")
    @TableField("order_flag")
    private Integer orderFlag;

    @ApiModelProperty(value = "原始订单号")
    @TableField("original_order_no")
    private String originalOrderNo;

    @ApiModelProperty(value = "原单下单时间")
    @TableField("original_place_order_time")
    private LocalDateTime originalPlaceOrderTime;

    /**
     * The status ranges are split by order type, yet this class does not check the pair, so a
     * hotel order (orderType 3) can be saved with status 5 as readily as with 21.
     */
    @ApiModelProperty(value = "订单状态，商业订单1-19，酒店订单20-29，贵宾服务30-39，机场管家40-49：1-待付款, 2-待发货, 3-已发货, 4-已签收, 5-交易成功, 6-退款中, 7-退款成功, 8-交易关闭，20-待确认，21-已确认，22-已入住，30-待付款，31-待使用，40-待确认，41-服务中")
    @TableField("order_status")
    private Integer orderStatus;

    @ApiModelProperty(value = "评价状态：false-未评价，true-已评价")
    @TableField("review_status")
    private Boolean reviewStatus;

    @ApiModelProperty(value = "完成时间")
    @TableField("finish_time")
    private LocalDateTime finishTime;

    /**
     * Amounts are BigDecimal, so compare them with compareTo rather than equals: 10.0 and 10.00
     * are equal by compareTo but not by equals, because their scales differ.
     */
    @ApiModelProperty(value = "吊牌金额（商品吊牌价总和）")
    @TableField("tag_amount")
    private BigDecimal tagAmount;

    @ApiModelProperty(value = "订单金额")
    @TableField("trade_amount")
    private BigDecimal tradeAmount;

    @ApiModelProperty(value = "商品数量")
    @TableField("product_count")
    private Integer productCount;

    @ApiModelProperty(value = "下单时间")
    @TableField("place_order_time")
    private LocalDateTime placeOrderTime;

    @ApiModelProperty(value = "支付时间 ")
    @TableField("pay_time")
    private LocalDateTime payTime;

    /**
     * The split of a payment across methods is kept in MbrOrderPaymentPO rows whose mbrOrderCode
     * holds this order's mbrOrderCode.
     */
    @ApiModelProperty(value = "支付金额")
    @TableField("pay_money")
    private BigDecimal payMoney;

    @ApiModelProperty(value = "机场编号")
    @TableField("airport_no")
    private String airportNo;

    @ApiModelProperty(value = "行业编号")
    @TableField("industry_no")
    private String industryNo;

    @ApiModelProperty(value = "商户code")
    @TableField("merchant_no")
    private String merchantNo;

    @ApiModelProperty(value = "商户名称")
    @TableField("merchant_name")
    private String merchantName;

    @ApiModelProperty(value = "消费渠道")
    @TableField("channel_code")
    private String channelCode;

    @ApiModelProperty(value = "消费来源")
    @TableField("source_code")
    private String sourceCode;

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
     * When the MyBatis-Plus optimistic-lock interceptor is registered, updateById adds version =
     * current value to the WHERE clause and sets the column to value + 1. If another update got
     * there first, no row matches and the update count is 0. A null version skips the check.
     */
    @ApiModelProperty(value = "版本号")
    @TableField("version")
    @Version
    private Integer version;

    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

    /**
     * Getters return the field references directly; every field type here is immutable, so a
     * caller cannot change the entity through a returned value.
     */
    public Long getId() {
        return this.id;
    }

    public String getMbrOrderCode() {
        return this.mbrOrderCode;
    }

    public String getMbrMembersCode() {
        return this.mbrMembersCode;
    }

    public Integer getOrderType() {
        return this.orderType;
    }

    public Boolean getMemberOrder() {
        return this.memberOrder;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public Integer getOrderFlag() {
        return this.orderFlag;
    }

    public String getOriginalOrderNo() {
        return this.originalOrderNo;
    }

    public LocalDateTime getOriginalPlaceOrderTime() {
        return this.originalPlaceOrderTime;
    }

    public Integer getOrderStatus() {
        return this.orderStatus;
    }

    public Boolean getReviewStatus() {
        return this.reviewStatus;
    }

    public LocalDateTime getFinishTime() {
        return this.finishTime;
    }

    public BigDecimal getTagAmount() {
        return this.tagAmount;
    }

    public BigDecimal getTradeAmount() {
        return this.tradeAmount;
    }

    public Integer getProductCount() {
        return this.productCount;
    }

    public LocalDateTime getPlaceOrderTime() {
        return this.placeOrderTime;
    }

    public LocalDateTime getPayTime() {
        return this.payTime;
    }

    public BigDecimal getPayMoney() {
        return this.payMoney;
    }

    public String getAirportNo() {
        return this.airportNo;
    }

    public String getIndustryNo() {
        return this.industryNo;
    }

    public String getMerchantNo() {
        return this.merchantNo;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    public String getSourceCode() {
        return this.sourceCode;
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
     * Setters assign values without validation or null checks. Under the default not-null field
     * strategy in MyBatis-Plus, a null field is left out of generated inserts and updateById, so
     * the column keeps its existing or default value.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setMbrOrderCode(final String mbrOrderCode) {
        this.mbrOrderCode = mbrOrderCode;
    }

    public void setMbrMembersCode(final String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setOrderType(final Integer orderType) {
        this.orderType = orderType;
    }

    public void setMemberOrder(final Boolean memberOrder) {
        this.memberOrder = memberOrder;
    }

    public void setOrderNo(final String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderFlag(final Integer orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setOriginalOrderNo(final String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public void setOriginalPlaceOrderTime(final LocalDateTime originalPlaceOrderTime) {
        this.originalPlaceOrderTime = originalPlaceOrderTime;
    }

    public void setOrderStatus(final Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setReviewStatus(final Boolean reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setFinishTime(final LocalDateTime finishTime) {
        this.finishTime = finishTime;
    }

    public void setTagAmount(final BigDecimal tagAmount) {
        this.tagAmount = tagAmount;
    }

    public void setTradeAmount(final BigDecimal tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setProductCount(final Integer productCount) {
        this.productCount = productCount;
    }

    public void setPlaceOrderTime(final LocalDateTime placeOrderTime) {
        this.placeOrderTime = placeOrderTime;
    }

    public void setPayTime(final LocalDateTime payTime) {
        this.payTime = payTime;
    }

    public void setPayMoney(final BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public void setAirportNo(final String airportNo) {
        this.airportNo = airportNo;
    }

    public void setIndustryNo(final String industryNo) {
        this.industryNo = industryNo;
    }

    public void setMerchantNo(final String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setMerchantName(final String merchantName) {
        this.merchantName = merchantName;
    }

    public void setChannelCode(final String channelCode) {
        this.channelCode = channelCode;
    }

    public void setSourceCode(final String sourceCode) {
        this.sourceCode = sourceCode;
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
     * Normally carried over from a loaded row rather than set by hand, because the optimistic lock
     * compares this value with the one stored.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
