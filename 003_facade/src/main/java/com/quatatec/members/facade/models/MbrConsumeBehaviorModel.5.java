package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Table;

/**
 * Row model for the t_mbr_consume_behavior table. The table name comes from this annotation, so
 * renaming the class leaves the mapping unchanged. Most statistics come in numbered series where
 * the suffix is a month span and the All variant holds the running total. Every field is a wrapper
 * type, so null means "not set" and stays distinct from zero.
 */
@Table(name = "t_mbr_consume_behavior")
public class MbrConsumeBehaviorModel extends BaseModel{
    /**
     * Count series where the number suffix is the month span named in the annotation, so
     * consumeNumber23 covers 23 months. The Swagger example repeats the description text rather
     * than giving a sample value.
     */
    @ApiModelProperty(value = "消费次数23个月", name = "consumeNumber23", required = false, example = "消费次数23个月")
    private Integer consumeNumber23;

    @ApiModelProperty(value = "消费次数24个月", name = "consumeNumber24", required = false, example = "消费次数24个月")
    private Integer consumeNumber24;

    /**
     * Cumulative refund amount, kept apart from the per-month series below. BigDecimal keeps cents
     * exact, but equals also compares scale, so 2.0 and 2.00 are not equal under equals. Use
     * compareTo when the scales may differ.
     */
    @ApiModelProperty(value = "退款金额累计", name = "refundAmountAll", required = false, example = "退款金额累计")
    private BigDecimal refundAmountAll;

    /**
     * Refund amount series by month span: refundAmount1 covers 1 month and refundAmount15 covers
     * 15 months, per the annotation labels.
     */
    @ApiModelProperty(value = "退款金额1个月", name = "refundAmount1", required = false, example = "退款金额1个月")
    private BigDecimal refundAmount1;

    @ApiModelProperty(value = "退款金额2个月", name = "refundAmount2", required = false, example = "退款金额2个月")
    private BigDecimal refundAmount2;

    @ApiModelProperty(value = "退款金额3个月", name = "refundAmount3", required = false, example = "退款金额3个月")
    private BigDecimal refundAmount3;

    @ApiModelProperty(value = "退款金额4个月", name = "refundAmount4", required = false, example = "退款金额4个月")
    private BigDecimal refundAmount4;

    @ApiModelProperty(value = "退款金额5个月", name = "refundAmount5", required = false, example = "退款金额5个月")
    private BigDecimal refundAmount5;

    @ApiModelProperty(value = "退款金额6个月", name = "refundAmount6", required = false, example = "退款金额6个月")
    private BigDecimal refundAmount6;

    @ApiModelProperty(value = "退款金额7个月", name = "refundAmount7", required = false, example = "退款金额7个月")
    private BigDecimal refundAmount7;

    @ApiModelProperty(value = "退款金额8个月", name = "refundAmount8", required = false, example = "退款金额8个月")
    private BigDecimal refundAmount8;

    @ApiModelProperty(value = "退款金额9个月", name = "refundAmount9", required = false, example = "退款金额9个月")
    private BigDecimal refundAmount9;

    @ApiModelProperty(value = "退款金额10个月", name = "refundAmount10", required = false, example = "退款金额10个月")
    private BigDecimal refundAmount10;

    @ApiModelProperty(value = "退款金额11个月", name = "refundAmount11", required = false, example = "退款金额11个月")
    private BigDecimal refundAmount11;

    @ApiModelProperty(value = "退款金额12个月", name = "refundAmount12", required = false, example = "退款金额12个月")
    private BigDecimal refundAmount12;

    @ApiModelProperty(value = "退款金额13个月", name = "refundAmount13", required = false, example = "退款金额13个月")
    private BigDecimal refundAmount13;

    @ApiModelProperty(value = "退款金额14个月", name = "refundAmount14", required = false, example = "退款金额14个月")
    private BigDecimal refundAmount14;

    @ApiModelProperty(value = "退款金额15个月", name = "refundAmount15", required = false, example = "退款金额15个月")
    private BigDecimal refundAmount15;

    /**
     * Setters here only assign. None validates, rounds or defaults, so a null argument clears the
     * value and a negative one is stored as given.
     */
    public void setConsumeNumber23(Integer consumeNumber23) {
        this.consumeNumber23 = consumeNumber23;
    }

    public void setConsumeNumber24(Integer consumeNumber24) {
        this.consumeNumber24 = consumeNumber24;
    }

    /**
     * refundAmountAll is set on its own, and no setter recomputes it from the monthly values. Any
     * agreement between the total and the series depends on the caller.
     */
    public void setRefundAmountAll(BigDecimal refundAmountAll) {
        this.refundAmountAll = refundAmountAll;
    }

    public void setRefundAmount1(BigDecimal refundAmount1) {
        this.refundAmount1 = refundAmount1;
    }

    public void setRefundAmount2(BigDecimal refundAmount2) {
        this.refundAmount2 = refundAmount2;
    }

    public void setRefundAmount3(BigDecimal refundAmount3) {
        this.refundAmount3 = refundAmount3;
    }

    public void setRefundAmount4(BigDecimal refundAmount4) {
        this.refundAmount4 = refundAmount4;
    }

    public void setRefundAmount5(BigDecimal refundAmount5) {
        this.refundAmount5 = refundAmount5;
    }

    public void setRefundAmount6(BigDecimal refundAmount6) {
        this.refundAmount6 = refundAmount6;
    }

    public void setRefundAmount7(BigDecimal refundAmount7) {
        this.refundAmount7 = refundAmount7;
    }

    public void setRefundAmount8(BigDecimal refundAmount8) {
        this.refundAmount8 = refundAmount8;
    }

    public void setRefundAmount9(BigDecimal refundAmount9) {
        this.refundAmount9 = refundAmount9;
    }

    public void setRefundAmount10(BigDecimal refundAmount10) {
        this.refundAmount10 = refundAmount10;
    }

    public void setRefundAmount11(BigDecimal refundAmount11) {
        this.refundAmount11 = refundAmount11;
    }

    public void setRefundAmount12(BigDecimal refundAmount12) {
        this.refundAmount12 = refundAmount12;
    }

    public void setRefundAmount13(BigDecimal refundAmount13) {
        this.refundAmount13 = refundAmount13;
    }

    public void setRefundAmount14(BigDecimal refundAmount14) {
        this.refundAmount14 = refundAmount14;
    }

    public void setRefundAmount15(BigDecimal refundAmount15) {
        this.refundAmount15 = refundAmount15;
    }

    /**
     * The refund amount setters continue the same series up to a 24-month span.
     */
    public void setRefundAmount16(BigDecimal refundAmount16) {
        this.refundAmount16 = refundAmount16;
    }

    public void setRefundAmount17(BigDecimal refundAmount17) {
        this.refundAmount17 = refundAmount17;
    }

    public void setRefundAmount18(BigDecimal refundAmount18) {
        this.refundAmount18 = refundAmount18;
    }

    public void setRefundAmount19(BigDecimal refundAmount19) {
        this.refundAmount19 = refundAmount19;
    }

    public void setRefundAmount20(BigDecimal refundAmount20) {
        this.refundAmount20 = refundAmount20;
    }

    public void setRefundAmount21(BigDecimal refundAmount21) {
        this.refundAmount21 = refundAmount21;
    }

    public void setRefundAmount22(BigDecimal refundAmount22) {
        this.refundAmount22 = refundAmount22;
    }

    public void setRefundAmount23(BigDecimal refundAmount23) {
        this.refundAmount23 = refundAmount23;
    }

    public void setRefundAmount24(BigDecimal refundAmount24) {
        this.refundAmount24 = refundAmount24;
    }

    /**
     * Refund count series: refundNumberAll is the total, and refundNumber1 to refundNumber24
     * follow the same month-span suffixes as the amounts above.
     */
    public void setRefundNumberAll(Integer refundNumberAll) {
        this.refundNumberAll = refundNumberAll;
    }

    public void setRefundNumber1(Integer refundNumber1) {
        this.refundNumber1 = refundNumber1;
    }

    public void setRefundNumber2(Integer refundNumber2) {
        this.refundNumber2 = refundNumber2;
    }

    public void setRefundNumber3(Integer refundNumber3) {
        this.refundNumber3 = refundNumber3;
    }

    public void setRefundNumber4(Integer refundNumber4) {
        this.refundNumber4 = refundNumber4;
    }

    public void setRefundNumber5(Integer refundNumber5) {
        this.refundNumber5 = refundNumber5;
    }

    public void setRefundNumber6(Integer refundNumber6) {
        this.refundNumber6 = refundNumber6;
    }

    public void setRefundNumber7(Integer refundNumber7) {
        this.refundNumber7 = refundNumber7;
    }

    public void setRefundNumber8(Integer refundNumber8) {
        this.refundNumber8 = refundNumber8;
    }

    public void setRefundNumber9(Integer refundNumber9) {
        this.refundNumber9 = refundNumber9;
    }

    public void setRefundNumber10(Integer refundNumber10) {
        this.refundNumber10 = refundNumber10;
    }

    public void setRefundNumber11(Integer refundNumber11) {
        this.refundNumber11 = refundNumber11;
    }

    public void setRefundNumber12(Integer refundNumber12) {
        this.refundNumber12 = refundNumber12;
    }

    public void setRefundNumber13(Integer refundNumber13) {
        this.refundNumber13 = refundNumber13;
    }

    public void setRefundNumber14(Integer refundNumber14) {
        this.refundNumber14 = refundNumber14;
    }

    public void setRefundNumber15(Integer refundNumber15) {
        this.refundNumber15 = refundNumber15;
    }

    public void setRefundNumber16(Integer refundNumber16) {
        this.refundNumber16 = refundNumber16;
    }

    public void setRefundNumber17(Integer refundNumber17) {
        this.refundNumber17 = refundNumber17;
    }

    public void setRefundNumber18(Integer refundNumber18) {
        this.refundNumber18 = refundNumber18;
    }

    public void setRefundNumber19(Integer refundNumber19) {
        this.refundNumber19 = refundNumber19;
    }

    public void setRefundNumber20(Integer refundNumber20) {
        this.refundNumber20 = refundNumber20;
    }

    public void setRefundNumber21(Integer refundNumber21) {
        this.refundNumber21 = refundNumber21;
    }

    public void setRefundNumber22(Integer refundNumber22) {
        this.refundNumber22 = refundNumber22;
    }

    public void setRefundNumber23(Integer refundNumber23) {
        this.refundNumber23 = refundNumber23;
    }

    public void setRefundNumber24(Integer refundNumber24) {
        this.refundNumber24 = refundNumber24;
    }

    /**
     * pctAmount uses the same layout of All plus 1 to 24, with BigDecimal values. The setters keep
     * whatever scale the caller passes, so 10.5 and 10.50 stay different representations.
     */
    public void setPctAmountAll(BigDecimal pctAmountAll) {
        this.pctAmountAll = pctAmountAll;
    }

    public void setPctAmount1(BigDecimal pctAmount1) {
        this.pctAmount1 = pctAmount1;
    }

    public void setPctAmount2(BigDecimal pctAmount2) {
        this.pctAmount2 = pctAmount2;
    }

    public void setPctAmount3(BigDecimal pctAmount3) {
        this.pctAmount3 = pctAmount3;
    }

    public void setPctAmount4(BigDecimal pctAmount4) {
        this.pctAmount4 = pctAmount4;
    }

    public void setPctAmount5(BigDecimal pctAmount5) {
        this.pctAmount5 = pctAmount5;
    }

    public void setPctAmount6(BigDecimal pctAmount6) {
        this.pctAmount6 = pctAmount6;
    }

    public void setPctAmount7(BigDecimal pctAmount7) {
        this.pctAmount7 = pctAmount7;
    }

    public void setPctAmount8(BigDecimal pctAmount8) {
        this.pctAmount8 = pctAmount8;
    }

    public void setPctAmount9(BigDecimal pctAmount9) {
        this.pctAmount9 = pctAmount9;
    }

    public void setPctAmount10(BigDecimal pctAmount10) {
        this.pctAmount10 = pctAmount10;
    }

    public void setPctAmount11(BigDecimal pctAmount11) {
        this.pctAmount11 = pctAmount11;
    }

    public void setPctAmount12(BigDecimal pctAmount12) {
        this.pctAmount12 = pctAmount12;
    }

    public void setPctAmount13(BigDecimal pctAmount13) {
        this.pctAmount13 = pctAmount13;
    }

    public void setPctAmount14(BigDecimal pctAmount14) {
        this.pctAmount14 = pctAmount14;
    }

    public void setPctAmount15(BigDecimal pctAmount15) {
        this.pctAmount15 = pctAmount15;
    }

    public void setPctAmount16(BigDecimal pctAmount16) {
        this.pctAmount16 = pctAmount16;
    }

    public void setPctAmount17(BigDecimal pctAmount17) {
        this.pctAmount17 = pctAmount17;
    }

    public void setPctAmount18(BigDecimal pctAmount18) {
        this.pctAmount18 = pctAmount18;
    }

    public void setPctAmount19(BigDecimal pctAmount19) {
        this.pctAmount19 = pctAmount19;
    }

    public void setPctAmount20(BigDecimal pctAmount20) {
        this.pctAmount20 = pctAmount20;
    }

    public void setPctAmount21(BigDecimal pctAmount21) {
        this.pctAmount21 = pctAmount21;
    }

    public void setPctAmount22(BigDecimal pctAmount22) {
        this.pctAmount22 = pctAmount22;
    }

    public void setPctAmount23(BigDecimal pctAmount23) {
        this.pctAmount23 = pctAmount23;
    }

    public void setPctAmount24(BigDecimal pctAmount24) {
        this.pctAmount24 = pctAmount24;
    }

    /**
     * Discount rates are Integer in every slot, unlike the BigDecimal series around them, so they
     * hold whole numbers only.
     */
    public void setDiscountRateAll(Integer discountRateAll) {
        this.discountRateAll = discountRateAll;
    }

    public void setDiscountRate1(Integer discountRate1) {
        this.discountRate1 = discountRate1;
    }

    public void setDiscountRate2(Integer discountRate2) {
        this.discountRate2 = discountRate2;
    }

    public void setDiscountRate3(Integer discountRate3) {
        this.discountRate3 = discountRate3;
    }

    public void setDiscountRate4(Integer discountRate4) {
        this.discountRate4 = discountRate4;
    }

    public void setDiscountRate5(Integer discountRate5) {
        this.discountRate5 = discountRate5;
    }

    public void setDiscountRate6(Integer discountRate6) {
        this.discountRate6 = discountRate6;
    }

    public void setDiscountRate7(Integer discountRate7) {
        this.discountRate7 = discountRate7;
    }

    public void setDiscountRate8(Integer discountRate8) {
        this.discountRate8 = discountRate8;
    }

    public void setDiscountRate9(Integer discountRate9) {
        this.discountRate9 = discountRate9;
    }

    public void setDiscountRate10(Integer discountRate10) {
        this.discountRate10 = discountRate10;
    }

    public void setDiscountRate11(Integer discountRate11) {
        this.discountRate11 = discountRate11;
    }

    public void setDiscountRate12(Integer discountRate12) {
        this.discountRate12 = discountRate12;
    }

    public void setDiscountRate13(Integer discountRate13) {
        this.discountRate13 = discountRate13;
    }

    public void setDiscountRate14(Integer discountRate14) {
        this.discountRate14 = discountRate14;
    }

    public void setDiscountRate15(Integer discountRate15) {
        this.discountRate15 = discountRate15;
    }

    public void setDiscountRate16(Integer discountRate16) {
        this.discountRate16 = discountRate16;
    }

    public void setDiscountRate17(Integer discountRate17) {
        this.discountRate17 = discountRate17;
    }

    public void setDiscountRate18(Integer discountRate18) {
        this.discountRate18 = discountRate18;
    }

    public void setDiscountRate19(Integer discountRate19) {
        this.discountRate19 = discountRate19;
    }

    public void setDiscountRate20(Integer discountRate20) {
        this.discountRate20 = discountRate20;
    }

    public void setDiscountRate21(Integer discountRate21) {
        this.discountRate21 = discountRate21;
    }

    public void setDiscountRate22(Integer discountRate22) {
        this.discountRate22 = discountRate22;
    }

    public void setDiscountRate23(Integer discountRate23) {
        this.discountRate23 = discountRate23;
    }

    public void setDiscountRate24(Integer discountRate24) {
        this.discountRate24 = discountRate24;
    }

    /**
     * The aprNumber series is BigDecimal despite the Number name, so it can hold fractional
     * values, unlike the Integer count series.
     */
    public void setAprNumberAll(BigDecimal aprNumberAll) {
        this.aprNumberAll = aprNumberAll;
    }

    public void setAprNumber1(BigDecimal aprNumber1) {
        this.aprNumber1 = aprNumber1;
    }

    public void setAprNumber2(BigDecimal aprNumber2) {
        this.aprNumber2 = aprNumber2;
    }

    public void setAprNumber3(BigDecimal aprNumber3) {
        this.aprNumber3 = aprNumber3;
    }

    public void setAprNumber4(BigDecimal aprNumber4) {
        this.aprNumber4 = aprNumber4;
    }

    public void setAprNumber5(BigDecimal aprNumber5) {
        this.aprNumber5 = aprNumber5;
    }

    public void setAprNumber6(BigDecimal aprNumber6) {
        this.aprNumber6 = aprNumber6;
    }

    public void setAprNumber7(BigDecimal aprNumber7) {
        this.aprNumber7 = aprNumber7;
    }

    public void setAprNumber8(BigDecimal aprNumber8) {
        this.aprNumber8 = aprNumber8;
    }

    public void setAprNumber9(BigDecimal aprNumber9) {
        this.aprNumber9 = aprNumber9;
    }

    public void setAprNumber10(BigDecimal aprNumber10) {
        this.aprNumber10 = aprNumber10;
    }

    public void setAprNumber11(BigDecimal aprNumber11) {
        this.aprNumber11 = aprNumber11;
    }

    public void setAprNumber12(BigDecimal aprNumber12) {
        this.aprNumber12 = aprNumber12;
    }

    public void setAprNumber13(BigDecimal aprNumber13) {
        this.aprNumber13 = aprNumber13;
    }

    public void setAprNumber14(BigDecimal aprNumber14) {
        this.aprNumber14 = aprNumber14;
    }

    public void setAprNumber15(BigDecimal aprNumber15) {
        this.aprNumber15 = aprNumber15;
    }

    public void setAprNumber16(BigDecimal aprNumber16) {
        this.aprNumber16 = aprNumber16;
    }

    public void setAprNumber17(BigDecimal aprNumber17) {
        this.aprNumber17 = aprNumber17;
    }

    public void setAprNumber18(BigDecimal aprNumber18) {
        this.aprNumber18 = aprNumber18;
    }

    public void setAprNumber19(BigDecimal aprNumber19) {
        this.aprNumber19 = aprNumber19;
    }

    public void setAprNumber20(BigDecimal aprNumber20) {
        this.aprNumber20 = aprNumber20;
    }

    public void setAprNumber21(BigDecimal aprNumber21) {
        this.aprNumber21 = aprNumber21;
    }

    public void setAprNumber22(BigDecimal aprNumber22) {
        this.aprNumber22 = aprNumber22;
    }

    public void setAprNumber23(BigDecimal aprNumber23) {
        this.aprNumber23 = aprNumber23;
    }

    public void setAprNumber24(BigDecimal aprNumber24) {
        this.aprNumber24 = aprNumber24;
    }

    /**
     * The four coupon counts are set independently. Nothing here ties couponTotalNumber to the sum
     * of the used, unused and past-due counts.
     */
    public void setCouponTotalNumber(Integer couponTotalNumber) {
        this.couponTotalNumber = couponTotalNumber;
    }

    public void setCouponUseNumber(Integer couponUseNumber) {
        this.couponUseNumber = couponUseNumber;
    }

    public void setCouponUnusedNumber(Integer couponUnusedNumber) {
        this.couponUnusedNumber = couponUnusedNumber;
    }

    public void setCouponPastDueNumber(Integer couponPastDueNumber) {
        this.couponPastDueNumber = couponPastDueNumber;
    }

    /**
     * activity and task are Boolean wrappers, so each has three states: true, false, and null when
     * never set.
     */
    public void setActivity(Boolean activity) {
        this.activity = activity;
    }

    public void setTask(Boolean task) {
        this.task = task;
    }

    /**
     * Date is mutable, and these setters keep the caller's reference rather than a copy. Changing
     * that Date afterwards also changes this model.
     */
    public void setFirstBuyTime(Date firstBuyTime) {
        this.firstBuyTime = firstBuyTime;
    }

    public void setLastBuyTime(Date lastBuyTime) {
        this.lastBuyTime = lastBuyTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * This setter computes nothing; md5Value holds exactly the string passed in.
     */
    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    /**
     * Identifier and code strings are stored unchanged, with no trimming or case folding, so "A01"
     * and "a01" remain distinct values.
     */
    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setOfflineCompanyCode(String offlineCompanyCode) {
        this.offlineCompanyCode = offlineCompanyCode;
    }

    public void setActiveStoreOfflineCode(String activeStoreOfflineCode) {
        this.activeStoreOfflineCode = activeStoreOfflineCode;
    }

    /**
     * skus and the skuCate, skuBrands, skuPropertyValues and skuSpces fields are single Strings.
     * Any list they carry is encoded by the caller, and these setters neither parse nor check it.
     */
    public void setSkus(String skus) {
        this.skus = skus;
    }

    public void setSkuCate1s(String skuCate1s) {
        this.skuCate1s = skuCate1s;
    }

    public void setSkuCate2s(String skuCate2s) {
        this.skuCate2s = skuCate2s;
    }

    public void setSkuCate3s(String skuCate3s) {
        this.skuCate3s = skuCate3s;
    }

    public void setSkuBrands(String skuBrands) {
        this.skuBrands = skuBrands;
    }

    public void setSkuPropertyValues(String skuPropertyValues) {
        this.skuPropertyValues = skuPropertyValues;
    }

    public void setSkuSpces(String skuSpces) {
        this.skuSpces = skuSpces;
    }

    /**
     * expiringIntegral is a whole-number Integer paired with expiringIntegralTime below. The two
     * are set separately, so one can be null while the other holds a value.
     */
    public void setExpiringIntegral(Integer expiringIntegral) {
        this.expiringIntegral = expiringIntegral;
    }

    public void setExpiringIntegralTime(Date expiringIntegralTime) {
        this.expiringIntegralTime = expiringIntegralTime;
    }

}
