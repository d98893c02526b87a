/*
 * Holds one order detail line as a mutable bean mapped to the table t_mbr_order_detail, with a
 * Swagger annotation describing each property. Callers fill it through setters that store values
 * without checks, and read them back through getters. equals, hashCode and toString read every
 * field through those getters, never directly, so a subclass that overrides a getter changes what
 * they see. equals and hashCode cover the same set of persisted fields, which leaves out the
 * @Transient skuImg. toString prints a shorter run of fields that stops at rebate.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * @ Description:订单详情
 */
@Table(name = "t_mbr_order_detail")
public class OrderDetailModel extends BaseModel implements Serializable {


    /**
     * Serialized instances carry this value. Changing it makes previously serialized
     * OrderDetailModel objects fail to deserialize with InvalidClassException. The class maps one
     * row of t_mbr_order_detail.
     */
    private static final long serialVersionUID = -6159745369023884791L;

    /**
     * This is the primary key in the persistence mapping. equals and hashCode still use every
     * field, so two copies of the same row with any other field changed are unequal.
     */
    @Id
    @ApiModelProperty(value = "订单详情主键", name = "mbrOrderDetailId", example = "订单详情主键")
    private Long mbrOrderDetailId;
    /**
     * memberCode is compared in equals like every other field. Two detail lines of the same order
     * and product that differ only in member are therefore distinct.
     */
    @ApiModelProperty(value = "所属会员", name = "memberCode", example = "所属会员")
    private String memberCode;
    /**
     * Like the other Long ids here, this is boxed and may be null. equals compares it with
     * Long.equals, so two separate Long objects holding the same number still match.
     */
    @ApiModelProperty(value = "企业id", name = "sysCompanyId", example = "企业id")
    private Long sysCompanyId;
    /**
     * brandId and sysCompanyId are stored independently. Nothing in this class checks that the
     * brand belongs to the company, so any pairing a caller sets is kept as given.
     */
    @ApiModelProperty(value = "品牌id", name = "brandId", example = "品牌id")
    private Long brandId;
    /**
     * orderNo is plain text, and equals compares it case-sensitively via String.equals. Values
     * that differ only in letter case make the records unequal.
     */
    @ApiModelProperty(value = "所属订单", name = "orderNo", example = "所属订单")
    private String orderNo;
    /**
     * orderDetailNo is not derived from orderNo or from the primary key. A caller must set each of
     * the three, and nothing here keeps them consistent with one another.
     */
    @ApiModelProperty(value = "订单详情编号", name = "orderDetailNo", example = "订单详情编号")
    private String orderDetailNo;
    /**
     * productItemId is held as a String rather than a number, so leading zeros survive and
     * equality is by exact characters.
     */
    @ApiModelProperty(value = "条码", name = "productItemId", example = "条码")
    private String productItemId;
    /**
     * This is a whole-number quantity. quantityDecimal below holds a BigDecimal quantity, and
     * neither is computed from the other, so a record can carry quantity 2 with quantityDecimal
     * 1.5.
     */
    @ApiModelProperty(value = "数量", name = "quantity", example = "数量")
    private Integer quantity;
    /**
     * The status is free text. This class defines no allowed set of values, so any string,
     * including an empty one, is stored, compared and hashed as is.
     */
    @ApiModelProperty(value = "明细状态", name = "detailStatus", example = "明细状态")
    private String detailStatus;
    @ApiModelProperty(value = "规格（商品样式）", name = "specification", example = "规格（商品样式）")
    private String specification;
    @ApiModelProperty(value = "颜色", name = "specification", example = "颜色")
    private String color;
    @ApiModelProperty(value = "大小", name = "specification", example = "大小")
    private String size;
    /**
     * productNo, productItemId and sku are three separate identifiers with no link enforced
     * between them. equals compares all three, so two records that differ in only one of them are
     * unequal.
     */
    @ApiModelProperty(value = "商品编号", name = "productNo", example = "商品编号")
    private String productNo;

    /**
     * productName takes part in equals and hashCode, so a rename of the product makes an otherwise
     * identical record compare unequal.
     */
    @ApiModelProperty(value = "商品名称", name = "productName", example = "商品名称")
    private String productName;
    /**
     * Prices are kept as BigDecimal, so no binary rounding occurs. Nothing here applies setScale
     * or rounding, so each amount keeps exactly the scale its caller supplied.
     */
    @ApiModelProperty(value = "吊牌价", name = "tagPrice", example = "吊牌价")
    private BigDecimal tagPrice;
    /**
     * The getter, the setter and toString all use the field name tradeAmountDetail for this value.
     */
    @ApiModelProperty(value = "成交价", name = "tradeAmount", example = "成交价")
    private BigDecimal tradeAmountDetail;

    /**
     * activityPrice is stored independently of activity and activityId. Setting activity to 2 does
     * not clear it, so a non-participating line can still carry an activity price.
     */
    @ApiModelProperty(value = "活动价", name = "activityPrice", example = "活动价")
    private BigDecimal activityPrice;
    /**
     * activityId is a boxed Long that may be null even when activity is 1. No cross-check between
     * the two happens here.
     */
    @ApiModelProperty(value = "活动ID", name = "activityId", example = "活动ID")
    private Long activityId;
    /**
     * The annotation documents only 1 (takes part) and 2 (does not). The field is an Integer, so
     * it may be null, and nothing in this class rejects other values.
     */
    @ApiModelProperty(value = "是否参与活动1:是,2:否", name = "activity", example = "是否参与活动1:是,2:否")
    private Integer activity;
    /**
     * The guide's code, name and id are three independent fields. Changing one does not update the
     * others, and equals compares all three.
     */
    @ApiModelProperty(value = "商品导购线下code", name = "offlineProductGuideCode", example = "商品导购线下code")
    private String offlineProductGuideCode;
    @ApiModelProperty(value = "商品导购name", name = "productGuideName", example = "商品导购name")
    private String productGuideName;
    @ApiModelProperty(value = "商品导购Id", name = "productGuideId", example = "商品导购Id")
    private Long productGuideId;
    /**
     * offlineUpdateDate is a mutable java.util.Date. The getter and setter below share the same
     * instance with callers.
     */
    @ApiModelProperty(value = "线下更新时间", name = "offlineUpdateDate", example = "线下更新时间")
    private Date offlineUpdateDate;
    /**
     * The offline company and brand codes are Strings held separately from the numeric
     * sysCompanyId and brandId. This class does not map one form to the other.
     */
    @ApiModelProperty(value = "线下企业code", name = "companyCode", example = "线下企业code")
    private String offlineCompanyCode;
    @ApiModelProperty(value = "线下品牌code", name = "brandCode", example = "线下品牌code")
    private String offlineBrandCode;
    /**
     * erpId is a String, so values that differ only in leading zeros or letter case are distinct
     * in equals.
     */
    @ApiModelProperty(value = "线下会员id", name = "erpId", example = "线下会员id")
    private String erpId;
    /**
     * The annotation describes three text labels, but the field is an Integer. This class defines
     * no mapping from numbers to those labels, and any integer or null is accepted.
     */
    @ApiModelProperty(value = "UR字段  正价、特价、正特价", name = "specialPriceFlag", example = "UR字段  正价、特价、正特价")
    private Integer specialPriceFlag;
    /**
     * sku is compared and hashed like every other String field, by exact characters.
     */
    @ApiModelProperty(value = "UR SKU", name = "sku", example = "UR SKU")
    private String sku;
    /**
     * A null rebate is allowed. It compares equal only to another null rebate, and a value of 0.9
     * is unequal to 0.90 because of BigDecimal scale.
     */
    @ApiModelProperty(value = "商品折扣", name = "rebate")
    private BigDecimal rebate;
    /**
     * quantityDecimal takes part in equals and hashCode but does not appear in toString. Two
     * records whose printed forms match can still differ here.
     */
    @ApiModelProperty(value = "商品数量(小数)", name = "quantityDecimal")
    private BigDecimal quantityDecimal;
    /**
     * tradeDetailTotalAmount is stored as given. It is not computed here from tradeAmountDetail
     * and a quantity, so it can disagree with them.
     */
    @ApiModelProperty(value = "明细成交总金额", name = "tradeDetailTotalAmount")
    private BigDecimal tradeDetailTotalAmount;
    /**
     * discountPrice is not derived from tagPrice, the trade amount or rebate in this class. Each
     * is set separately.
     */
    @ApiModelProperty(value = "折扣金额", name = "discountPrice")
    private BigDecimal discountPrice;
    /**
     * The guide ids are packed into one String. This class does no splitting or parsing, so the
     * separator format is up to whoever writes and reads it.
     */
    @ApiModelProperty(value = "明细多导购导购id", name = "serviceGuideIds")
    private String serviceGuideIds;
    /**
     * serviceGuideProportion is likewise a single String. Nothing here checks that its entries
     * line up with serviceGuideIds, or that the proportions add up to any total.
     */
    @ApiModelProperty(value = "明细多导购提成比例", name = "serviceGuideProportion")
    private String serviceGuideProportion;
    @ApiModelProperty(value = "商品图片", name = "skuImg")
    @Transient
    private String skuImg;

    /**
     * This returns the boxed id, which is null until it is set. Unboxing it into a long at the
     * call site throws NullPointerException in that case.
     */
    public Long getMbrOrderDetailId() {
        return this.mbrOrderDetailId;
    }

    public String getMemberCode() {
        return this.memberCode;
    }

    public Long getSysCompanyId() {
        return this.sysCompanyId;
    }

    public Long getBrandId() {
        return this.brandId;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getOrderDetailNo() {
        return this.orderDetailNo;
    }

    public String getProductItemId() {
        return this.productItemId;
    }

    /**
     * A null quantity is returned as null. Arithmetic that unboxes it throws NullPointerException,
     * so callers should test for null first.
     */
    public Integer getQuantity() {
        return this.quantity;
    }

    public String getDetailStatus() {
        return this.detailStatus;
    }

    public String getSpecification() {
        return this.specification;
    }

    public String getColor() {
        return this.color;
    }

    public String getSize() {
        return this.size;
    }

    public String getProductNo() {
        return this.productNo;
    }

    public String getProductName() {
        return this.productName;
    }

    public BigDecimal getTagPrice() {
        return this.tagPrice;
    }

    /**
     * This returns the stored BigDecimal itself. BigDecimal is immutable, so sharing it cannot
     * alter this record.
     */
    public BigDecimal getTradeAmountDetail() {
        return this.tradeAmountDetail;
    }

    public BigDecimal getActivityPrice() {
        return this.activityPrice;
    }

    public Long getActivityId() {
        return this.activityId;
    }

    /**
     * The result may be null, 1, 2 or any other integer. Compare it with equals or intValue, since
     * == on Integer compares references.
     */
    public Integer getActivity() {
        return this.activity;
    }

    public String getOfflineProductGuideCode() {
        return this.offlineProductGuideCode;
    }

    public String getProductGuideName() {
        return this.productGuideName;
    }

    public Long getProductGuideId() {
        return this.productGuideId;
    }

    /**
     * Returns the stored Date itself. Mutating the result changes this record, including its
     * equality and hash.
     */
    public Date getOfflineUpdateDate() {
        return this.offlineUpdateDate;
    }

    public String getOfflineCompanyCode() {
        return this.offlineCompanyCode;
    }

    public String getOfflineBrandCode() {
        return this.offlineBrandCode;
    }

    public String getErpId() {
        return this.erpId;
    }

    public Integer getSpecialPriceFlag() {
        return this.specialPriceFlag;
    }

    public String getSku() {
        return this.sku;
    }

    public BigDecimal getRebate() {
        return this.rebate;
    }

    /**
     * The setters assign with no checks, so null and any value range are accepted. equals,
     * hashCode and toString all handle null fields without failing.
     */
    public void setMbrOrderDetailId(final Long mbrOrderDetailId) {
        this.mbrOrderDetailId = mbrOrderDetailId;
    }

    public void setMemberCode(final String memberCode) {
        this.memberCode = memberCode;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    /**
     * The order number is stored unchanged, with no trimming, so surrounding spaces become part of
     * the value that equals compares.
     */
    public void setOrderNo(final String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderDetailNo(final String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public void setProductItemId(final String productItemId) {
        this.productItemId = productItemId;
    }

    /**
     * quantity is a boxed Integer and may be null; no sign or range check is made here.
     */
    public void setQuantity(final Integer quantity) {
        this.quantity = quantity;
    }

    public void setDetailStatus(final String detailStatus) {
        this.detailStatus = detailStatus;
    }

    public void setSpecification(final String specification) {
        this.specification = specification;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    public void setSize(final String size) {
        this.size = size;
    }

    public void setProductNo(final String productNo) {
        this.productNo = productNo;
    }

    public void setProductName(final String productName) {
        this.productName = productName;
    }

    public void setTagPrice(final BigDecimal tagPrice) {
        this.tagPrice = tagPrice;
    }

    /**
     * The amount is stored with whatever scale it carries. Passing 10.0 here and 10.00 on another
     * record makes the two unequal.
     */
    public void setTradeAmountDetail(final BigDecimal tradeAmountDetail) {
        this.tradeAmountDetail = tradeAmountDetail;
    }

    public void setActivityPrice(final BigDecimal activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setActivityId(final Long activityId) {
        this.activityId = activityId;
    }

    public void setActivity(final Integer activity) {
        this.activity = activity;
    }

    public void setOfflineProductGuideCode(final String offlineProductGuideCode) {
        this.offlineProductGuideCode = offlineProductGuideCode;
    }

    public void setProductGuideName(final String productGuideName) {
        this.productGuideName = productGuideName;
    }

    public void setProductGuideId(final Long productGuideId) {
        this.productGuideId = productGuideId;
    }

    /**
     * The Date is stored as given, not copied. A caller that later mutates its Date also changes
     * this record's offlineUpdateDate and its hash.
     */
    public void setOfflineUpdateDate(final Date offlineUpdateDate) {
        this.offlineUpdateDate = offlineUpdateDate;
    }

    public void setOfflineCompanyCode(final String offlineCompanyCode) {
        this.offlineCompanyCode = offlineCompanyCode;
    }

    public void setOfflineBrandCode(final String offlineBrandCode) {
        this.offlineBrandCode = offlineBrandCode;
    }

    public void setErpId(final String erpId) {
        this.erpId = erpId;
    }

    public void setSpecialPriceFlag(final Integer specialPriceFlag) {
        this.specialPriceFlag = specialPriceFlag;
    }

    public void setSku(final String sku) {
        this.sku = sku;
    }

    /**
     * No range check is made, so a zero, negative or greater-than-one rebate is stored as given.
     */
    public void setRebate(final BigDecimal rebate) {
        this.rebate = rebate;
    }

    public BigDecimal getQuantityDecimal() {
        return this.quantityDecimal;
    }

    /**
     * quantityDecimal keeps its own scale too, so 1 and 1.0 set here yield unequal records and
     * different hashes.
     */
    public void setQuantityDecimal(final BigDecimal quantityDecimal) {
        this.quantityDecimal = quantityDecimal;
    }

    public BigDecimal getTradeDetailTotalAmount() {
        return this.tradeDetailTotalAmount;
    }

    public void setTradeDetailTotalAmount(final BigDecimal tradeDetailTotalAmount) {
        this.tradeDetailTotalAmount = tradeDetailTotalAmount;
    }

    public BigDecimal getDiscountPrice() {
        return this.discountPrice;
    }

    public void setDiscountPrice(final BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getServiceGuideIds() {
        return this.serviceGuideIds;
    }

    /**
     * The String is stored as is. An empty string and null are different values to equals and
     * hashCode.
     */
    public void setServiceGuideIds(final String serviceGuideIds) {
        this.serviceGuideIds = serviceGuideIds;
    }

    public String getServiceGuideProportion() {
        return this.serviceGuideProportion;
    }

    public void setServiceGuideProportion(final String serviceGuideProportion) {
        this.serviceGuideProportion = serviceGuideProportion;
    }

    public String getSkuImg() {
        return this.skuImg;
    }

    /**
     * skuImg is outside equals and hashCode, so it can change while the object is held in a
     * HashSet or used as a HashMap key without affecting lookup.
     */
    public void setSkuImg(final String skuImg) {
        this.skuImg = skuImg;
    }

    @Override
    public boolean equals(final Object o) {
        // Every field declared in this class is compared, and a null field matches only null.
        // Fields inherited from BaseModel take no part, so two records that differ only there are
        // equal.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(o instanceof OrderDetailModel)) return false;
        final OrderDetailModel other = (OrderDetailModel) o;
        // canEqual is asked of the other object, not this one. A subclass that overrides canEqual
        // can then refuse equality in both directions, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // Values are fetched through the getters rather than the fields. This is why a subclass
        // overriding a getter also changes what equals compares.
        final Object this$mbrOrderDetailId = this.getMbrOrderDetailId();
        final Object other$mbrOrderDetailId = other.getMbrOrderDetailId();
        // The checks run in field order and return at the first mismatch. Later fields are not
        // read once one differs, so the order affects only speed, not the result.
        if (this$mbrOrderDetailId == null ? other$mbrOrderDetailId != null : !this$mbrOrderDetailId.equals(other$mbrOrderDetailId))
            return false;
        final Object this$memberCode = this.getMemberCode();
        final Object other$memberCode = other.getMemberCode();
        if (this$memberCode == null ? other$memberCode != null : !this$memberCode.equals(other$memberCode))
            return false;
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$orderNo = this.getOrderNo();
        final Object other$orderNo = other.getOrderNo();
        if (this$orderNo == null ? other$orderNo != null : !this$orderNo.equals(other$orderNo)) return false;
        final Object this$orderDetailNo = this.getOrderDetailNo();
        final Object other$orderDetailNo = other.getOrderDetailNo();
        if (this$orderDetailNo == null ? other$orderDetailNo != null : !this$orderDetailNo.equals(other$orderDetailNo))
            return false;
        final Object this$productItemId = this.getProductItemId();
        final Object other$productItemId = other.getProductItemId();
        if (this$productItemId == null ? other$productItemId != null : !this$productItemId.equals(other$productItemId))
            return false;
        final Object this$quantity = this.getQuantity();
        final Object other$quantity = other.getQuantity();
        // Integer.equals compares the int values, so two separately boxed quantities of 5 match.
        if (this$quantity == null ? other$quantity != null : !this$quantity.equals(other$quantity)) return false;
        final Object this$detailStatus = this.getDetailStatus();
        final Object other$detailStatus = other.getDetailStatus();
        if (this$detailStatus == null ? other$detailStatus != null : !this$detailStatus.equals(other$detailStatus))
            return false;
        final Object this$specification = this.getSpecification();
        final Object other$specification = other.getSpecification();
        if (this$specification == null ? other$specification != null : !this$specification.equals(other$specification))
            return false;
        final Object this$color = this.getColor();
        final Object other$color = other.getColor();
        if (this$color == null ? other$color != null : !this$color.equals(other$color)) return false;
        final Object this$size = this.getSize();
        final Object other$size = other.getSize();
        if (this$size == null ? other$size != null : !this$size.equals(other$size)) return false;
        final Object this$productNo = this.getProductNo();
        final Object other$productNo = other.getProductNo();
        if (this$productNo == null ? other$productNo != null : !this$productNo.equals(other$productNo)) return false;
        final Object this$productName = this.getProductName();
        final Object other$productName = other.getProductName();
        if (this$productName == null ? other$productName != null : !this$productName.equals(other$productName))
            return false;
        final Object this$tagPrice = this.getTagPrice();
        final Object other$tagPrice = other.getTagPrice();
        if (this$tagPrice == null ? other$tagPrice != null : !this$tagPrice.equals(other$tagPrice)) return false;
        final Object this$tradeAmountDetail = this.getTradeAmountDetail();
        final Object other$tradeAmountDetail = other.getTradeAmountDetail();
        // BigDecimal.equals also compares scale. A trade amount of 10.0 and one of 10.00 therefore
        // make two records unequal even though the amounts match. The same holds for tagPrice,
        // activityPrice and rebate.
        if (this$tradeAmountDetail == null ? other$tradeAmountDetail != null : !this$tradeAmountDetail.equals(other$tradeAmountDetail))
            return false;
        final Object this$activityPrice = this.getActivityPrice();
        final Object other$activityPrice = other.getActivityPrice();
        if (this$activityPrice == null ? other$activityPrice != null : !this$activityPrice.equals(other$activityPrice))
            return false;
        final Object this$activityId = this.getActivityId();
        final Object other$activityId = other.getActivityId();
        if (this$activityId == null ? other$activityId != null : !this$activityId.equals(other$activityId))
            return false;
        final Object this$activity = this.getActivity();
        final Object other$activity = other.getActivity();
        // activity values are matched by value. A null on one side matches only a null on the
        // other.
        if (this$activity == null ? other$activity != null : !this$activity.equals(other$activity)) return false;
        final Object this$offlineProductGuideCode = this.getOfflineProductGuideCode();
        final Object other$offlineProductGuideCode = other.getOfflineProductGuideCode();
        if (this$offlineProductGuideCode == null ? other$offlineProductGuideCode != null : !this$offlineProductGuideCode.equals(other$offlineProductGuideCode))
            return false;
        final Object this$productGuideName = this.getProductGuideName();
        final Object other$productGuideName = other.getProductGuideName();
        if (this$productGuideName == null ? other$productGuideName != null : !this$productGuideName.equals(other$productGuideName))
            return false;
        final Object this$productGuideId = this.getProductGuideId();
        final Object other$productGuideId = other.getProductGuideId();
        if (this$productGuideId == null ? other$productGuideId != null : !this$productGuideId.equals(other$productGuideId))
            return false;
        final Object this$offlineUpdateDate = this.getOfflineUpdateDate();
        final Object other$offlineUpdateDate = other.getOfflineUpdateDate();
        // Date.equals compares the millisecond instant, so two update times that print alike but
        // differ in milliseconds make the records unequal.
        if (this$offlineUpdateDate == null ? other$offlineUpdateDate != null : !this$offlineUpdateDate.equals(other$offlineUpdateDate))
            return false;
        final Object this$offlineCompanyCode = this.getOfflineCompanyCode();
        final Object other$offlineCompanyCode = other.getOfflineCompanyCode();
        if (this$offlineCompanyCode == null ? other$offlineCompanyCode != null : !this$offlineCompanyCode.equals(other$offlineCompanyCode))
            return false;
        final Object this$offlineBrandCode = this.getOfflineBrandCode();
        final Object other$offlineBrandCode = other.getOfflineBrandCode();
        if (this$offlineBrandCode == null ? other$offlineBrandCode != null : !this$offlineBrandCode.equals(other$offlineBrandCode))
            return false;
        final Object this$erpId = this.getErpId();
        final Object other$erpId = other.getErpId();
        if (this$erpId == null ? other$erpId != null : !this$erpId.equals(other$erpId)) return false;
        final Object this$specialPriceFlag = this.getSpecialPriceFlag();
        final Object other$specialPriceFlag = other.getSpecialPriceFlag();
        if (this$specialPriceFlag == null ? other$specialPriceFlag != null : !this$specialPriceFlag.equals(other$specialPriceFlag))
            return false;
        final Object this$sku = this.getSku();
        final Object other$sku = other.getSku();
        if (this$sku == null ? other$sku != null : !this$sku.equals(other$sku)) return false;
        final Object this$rebate = this.getRebate();
        final Object other$rebate = other.getRebate();
        if (this$rebate == null ? other$rebate != null : !this$rebate.equals(other$rebate)) return false;
        final Object this$quantityDecimal = this.getQuantityDecimal();
        final Object other$quantityDecimal = other.getQuantityDecimal();
        // quantityDecimal, tradeDetailTotalAmount and discountPrice are BigDecimal as well. For
        // example, 1 and 1.0 differ in scale and so make two records unequal.
        if (this$quantityDecimal == null ? other$quantityDecimal != null : !this$quantityDecimal.equals(other$quantityDecimal))
            return false;
        final Object this$tradeDetailTotalAmount = this.getTradeDetailTotalAmount();
        final Object other$tradeDetailTotalAmount = other.getTradeDetailTotalAmount();
        if (this$tradeDetailTotalAmount == null ? other$tradeDetailTotalAmount != null : !this$tradeDetailTotalAmount.equals(other$tradeDetailTotalAmount))
            return false;
        final Object this$discountPrice = this.getDiscountPrice();
        final Object other$discountPrice = other.getDiscountPrice();
        if (this$discountPrice == null ? other$discountPrice != null : !this$discountPrice.equals(other$discountPrice))
            return false;
        final Object this$serviceGuideIds = this.getServiceGuideIds();
        final Object other$serviceGuideIds = other.getServiceGuideIds();
        if (this$serviceGuideIds == null ? other$serviceGuideIds != null : !this$serviceGuideIds.equals(other$serviceGuideIds))
            return false;
        final Object this$serviceGuideProportion = this.getServiceGuideProportion();
        final Object other$serviceGuideProportion = other.getServiceGuideProportion();
        // This is the last compared field. skuImg, declared after it, is never compared.
        if (this$serviceGuideProportion == null ? other$serviceGuideProportion != null : !this$serviceGuideProportion.equals(other$serviceGuideProportion))
            return false;
        // The method reaches this point only when every compared field matched.
        return true;
    }

    /**
     * A subclass that adds state should override this to accept only its own type. Otherwise
     * equals treats it as interchangeable with a plain OrderDetailModel holding the same values.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderDetailModel;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 plus its hash, and 43 is added for a null field.
        // With the first two fields null, result goes 1 -> 1*59+43 = 102 -> 102*59+43 = 6061.
        // Later steps overflow int and wrap silently, which does no harm to a hash.
        final int PRIME = 59;
        int result = 1;
        // The same fields are hashed as equals compares, so equal records always hash alike. All
        // of these fields are mutable, so changing one after the object has gone into a HashSet,
        // or become a HashMap key, leaves it unreachable there.
        final Object $mbrOrderDetailId = this.getMbrOrderDetailId();
        // Long.hashCode folds the high and low 32 bits of the value, so large ids still spread
        // across the hash.
        result = result * PRIME + ($mbrOrderDetailId == null ? 43 : $mbrOrderDetailId.hashCode());
        final Object $memberCode = this.getMemberCode();
        result = result * PRIME + ($memberCode == null ? 43 : $memberCode.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $orderNo = this.getOrderNo();
        // String.hashCode is computed from the characters, so equal order numbers hash alike
        // whichever instance holds them.
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        final Object $orderDetailNo = this.getOrderDetailNo();
        result = result * PRIME + ($orderDetailNo == null ? 43 : $orderDetailNo.hashCode());
        final Object $productItemId = this.getProductItemId();
        result = result * PRIME + ($productItemId == null ? 43 : $productItemId.hashCode());
        final Object $quantity = this.getQuantity();
        result = result * PRIME + ($quantity == null ? 43 : $quantity.hashCode());
        final Object $detailStatus = this.getDetailStatus();
        result = result * PRIME + ($detailStatus == null ? 43 : $detailStatus.hashCode());
        final Object $specification = this.getSpecification();
        result = result * PRIME + ($specification == null ? 43 : $specification.hashCode());
        final Object $color = this.getColor();
        result = result * PRIME + ($color == null ? 43 : $color.hashCode());
        final Object $size = this.getSize();
        result = result * PRIME + ($size == null ? 43 : $size.hashCode());
        final Object $productNo = this.getProductNo();
        result = result * PRIME + ($productNo == null ? 43 : $productNo.hashCode());
        final Object $productName = this.getProductName();
        result = result * PRIME + ($productName == null ? 43 : $productName.hashCode());
        final Object $tagPrice = this.getTagPrice();
        // BigDecimal.hashCode depends on scale too, so 10.0 and 10.00 hash differently here. This
        // keeps hashCode consistent with the scale-sensitive comparison in equals.
        result = result * PRIME + ($tagPrice == null ? 43 : $tagPrice.hashCode());
        final Object $tradeAmountDetail = this.getTradeAmountDetail();
        result = result * PRIME + ($tradeAmountDetail == null ? 43 : $tradeAmountDetail.hashCode());
        final Object $activityPrice = this.getActivityPrice();
        result = result * PRIME + ($activityPrice == null ? 43 : $activityPrice.hashCode());
        final Object $activityId = this.getActivityId();
        result = result * PRIME + ($activityId == null ? 43 : $activityId.hashCode());
        final Object $activity = this.getActivity();
        result = result * PRIME + ($activity == null ? 43 : $activity.hashCode());
        final Object $offlineProductGuideCode = this.getOfflineProductGuideCode();
        result = result * PRIME + ($offlineProductGuideCode == null ? 43 : $offlineProductGuideCode.hashCode());
        final Object $productGuideName = this.getProductGuideName();
        result = result * PRIME + ($productGuideName == null ? 43 : $productGuideName.hashCode());
        final Object $productGuideId = this.getProductGuideId();
        result = result * PRIME + ($productGuideId == null ? 43 : $productGuideId.hashCode());
        final Object $offlineUpdateDate = this.getOfflineUpdateDate();
        // Date.hashCode is built from the millisecond instant, matching Date.equals. Mutating the
        // shared Date therefore changes this result.
        result = result * PRIME + ($offlineUpdateDate == null ? 43 : $offlineUpdateDate.hashCode());
        final Object $offlineCompanyCode = this.getOfflineCompanyCode();
        result = result * PRIME + ($offlineCompanyCode == null ? 43 : $offlineCompanyCode.hashCode());
        final Object $offlineBrandCode = this.getOfflineBrandCode();
        result = result * PRIME + ($offlineBrandCode == null ? 43 : $offlineBrandCode.hashCode());
        final Object $erpId = this.getErpId();
        result = result * PRIME + ($erpId == null ? 43 : $erpId.hashCode());
        final Object $specialPriceFlag = this.getSpecialPriceFlag();
        result = result * PRIME + ($specialPriceFlag == null ? 43 : $specialPriceFlag.hashCode());
        final Object $sku = this.getSku();
        result = result * PRIME + ($sku == null ? 43 : $sku.hashCode());
        final Object $rebate = this.getRebate();
        result = result * PRIME + ($rebate == null ? 43 : $rebate.hashCode());
        final Object $quantityDecimal = this.getQuantityDecimal();
        // quantityDecimal is hashed here just as it is compared in equals, which keeps the two
        // consistent.
        result = result * PRIME + ($quantityDecimal == null ? 43 : $quantityDecimal.hashCode());
        final Object $tradeDetailTotalAmount = this.getTradeDetailTotalAmount();
        result = result * PRIME + ($tradeDetailTotalAmount == null ? 43 : $tradeDetailTotalAmount.hashCode());
        final Object $discountPrice = this.getDiscountPrice();
        result = result * PRIME + ($discountPrice == null ? 43 : $discountPrice.hashCode());
        final Object $serviceGuideIds = this.getServiceGuideIds();
        result = result * PRIME + ($serviceGuideIds == null ? 43 : $serviceGuideIds.hashCode());
        final Object $serviceGuideProportion = this.getServiceGuideProportion();
        // This is the final field folded in. skuImg is skipped, mirroring equals.
        result = result * PRIME + ($serviceGuideProportion == null ? 43 : $serviceGuideProportion.hashCode());
        // After wrapping, the result can be negative. Hash-based collections handle any int value.
        return result;
    }

    public String toString() {
        // Lists every field declared in this class in declaration order, but none from BaseModel.
        // A null field prints as "null", and BigDecimal values print with their scale, so 10.0 and
        // 10.00 show differently.
        return "OrderDetailModel(mbrOrderDetailId=" + this.getMbrOrderDetailId() + ", memberCode=" + this.getMemberCode() + ", sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", orderNo=" + this.getOrderNo() + ", orderDetailNo=" + this.getOrderDetailNo() + ", productItemId=" + this.getProductItemId() + ", quantity=" + this.getQuantity() + ", detailStatus=" + this.getDetailStatus() + ", specification=" + this.getSpecification() + ", color=" + this.getColor() + ", size=" + this.getSize() + ", productNo=" + this.getProductNo() + ", productName=" + this.getProductName() + ", tagPrice=" + this.getTagPrice() + ", tradeAmountDetail=" + this.getTradeAmountDetail() + ", activityPrice=" + this.getActivityPrice() + ", activityId=" + this.getActivityId() + ", activity=" + this.getActivity() + ", offlineProductGuideCode=" + this.getOfflineProductGuideCode() + ", productGuideName=" + this.getProductGuideName() + ", productGuideId=" + this.getProductGuideId() + ", offlineUpdateDate=" + this.getOfflineUpdateDate() + ", offlineCompanyCode=" + this.getOfflineCompanyCode() + ", offlineBrandCode=" + this.getOfflineBrandCode() + ", erpId=" + this.getErpId() + ", specialPriceFlag=" + this.getSpecialPriceFlag() + ", sku=" + this.getSku() + ", rebate=" + this.getRebate() + ")";
    }
}
