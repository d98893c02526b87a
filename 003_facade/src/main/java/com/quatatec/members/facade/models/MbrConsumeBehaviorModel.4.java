package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Table;

/**
 * Persistence model for table t_mbr_consume_behavior. The table name lives only in this
 * annotation, so renaming the class does not move the mapping. Most fields come in series with a
 * numeric suffix 1 to 24 plus an All variant. Each series has one getter and one setter per
 * suffix, written out by hand, so adding a suffix means adding the field and both accessors.
 */
@Table(name = "t_mbr_consume_behavior")
public class MbrConsumeBehaviorModel extends BaseModel {
    /**
     * ApiModelProperty only describes the field for API documentation. required = false is not
     * validation: nothing here rejects a null, and the field has no initializer, so it stays null
     * until a setter or the mapper fills it.
     */
    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d11\u4e2a\u6708", name = "refundAmount11", required = false, example = "\u9000\u6b3e\u91d1\u989d11\u4e2a\u6708")
    private BigDecimal refundAmount11;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d12\u4e2a\u6708", name = "refundAmount12", required = false, example = "\u9000\u6b3e\u91d1\u989d12\u4e2a\u6708")
    private BigDecimal refundAmount12;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d13\u4e2a\u6708", name = "refundAmount13", required = false, example = "\u9000\u6b3e\u91d1\u989d13\u4e2a\u6708")
    private BigDecimal refundAmount13;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d14\u4e2a\u6708", name = "refundAmount14", required = false, example = "\u9000\u6b3e\u91d1\u989d14\u4e2a\u6708")
    private BigDecimal refundAmount14;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d15\u4e2a\u6708", name = "refundAmount15", required = false, example = "\u9000\u6b3e\u91d1\u989d15\u4e2a\u6708")
    private BigDecimal refundAmount15;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d16\u4e2a\u6708", name = "refundAmount16", required = false, example = "\u9000\u6b3e\u91d1\u989d16\u4e2a\u6708")
    private BigDecimal refundAmount16;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d17\u4e2a\u6708", name = "refundAmount17", required = false, example = "\u9000\u6b3e\u91d1\u989d17\u4e2a\u6708")
    private BigDecimal refundAmount17;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d18\u4e2a\u6708", name = "refundAmount18", required = false, example = "\u9000\u6b3e\u91d1\u989d18\u4e2a\u6708")
    private BigDecimal refundAmount18;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d19\u4e2a\u6708", name = "refundAmount19", required = false, example = "\u9000\u6b3e\u91d1\u989d19\u4e2a\u6708")
    private BigDecimal refundAmount19;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d20\u4e2a\u6708", name = "refundAmount20", required = false, example = "\u9000\u6b3e\u91d1\u989d20\u4e2a\u6708")
    private BigDecimal refundAmount20;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d21\u4e2a\u6708", name = "refundAmount21", required = false, example = "\u9000\u6b3e\u91d1\u989d21\u4e2a\u6708")
    private BigDecimal refundAmount21;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d22\u4e2a\u6708", name = "refundAmount22", required = false, example = "\u9000\u6b3e\u91d1\u989d22\u4e2a\u6708")
    private BigDecimal refundAmount22;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d23\u4e2a\u6708", name = "refundAmount23", required = false, example = "\u9000\u6b3e\u91d1\u989d23\u4e2a\u6708")
    private BigDecimal refundAmount23;

    @ApiModelProperty(value = "\u9000\u6b3e\u91d1\u989d24\u4e2a\u6708", name = "refundAmount24", required = false, example = "\u9000\u6b3e\u91d1\u989d24\u4e2a\u6708")
    private BigDecimal refundAmount24;

    /**
     * Counts are Integer while the refund amounts above are BigDecimal. A null count cannot be
     * unboxed into int without a NullPointerException, and a value beyond Integer.MAX_VALUE cannot
     * be held at all.
     */
    @ApiModelProperty(value = "\u9000\u6b3e\u6b21\u6570\u7d2f\u8ba1", name = "refundNumberAll", required = false, example = "\u9000\u6b3e\u6b21\u6570\u7d2f\u8ba1")
    private Integer refundNumberAll;

    @ApiModelProperty(value = "\u9000\u6b3e\u6b21\u65701\u4e2a\u6708", name = "refundNumber1", required = false, example = "\u9000\u6b3e\u6b21\u65701\u4e2a\u6708")
    private Integer refundNumber1;

    @ApiModelProperty(value = "\u9000\u6b3e\u6b21\u65702\u4e2a\u6708", name = "refundNumber2", required = false, example = "\u9000\u6b3e\u6b21\u65702\u4e2a\u6708")
    private Integer refundNumber2;

    @ApiModelProperty(value = "\u9000\u6b3e\u6b21\u65703\u4e2a\u6708", name = "refundNumber3", required = false, example = "\u9000\u6b3e\u6b21\u65703\u4e2a\u6708")
    private Integer refundNumber3;


    /**
     * BigDecimal is immutable, so returning the field itself does not let a caller alter this
     * model. Compare amounts with compareTo rather than equals, because equals also compares
     * scale: 1.0 and 1.00 are not equal under equals but compare as 0.
     */
    public BigDecimal getRefundAmount11() {
        return this.refundAmount11;
    }


    public BigDecimal getRefundAmount12() {
        return this.refundAmount12;
    }


    public BigDecimal getRefundAmount13() {
        return this.refundAmount13;
    }


    public BigDecimal getRefundAmount14() {
        return this.refundAmount14;
    }


    public BigDecimal getRefundAmount15() {
        return this.refundAmount15;
    }


    public BigDecimal getRefundAmount16() {
        return this.refundAmount16;
    }


    public BigDecimal getRefundAmount17() {
        return this.refundAmount17;
    }


    public BigDecimal getRefundAmount18() {
        return this.refundAmount18;
    }


    public BigDecimal getRefundAmount19() {
        return this.refundAmount19;
    }


    public BigDecimal getRefundAmount20() {
        return this.refundAmount20;
    }


    public BigDecimal getRefundAmount21() {
        return this.refundAmount21;
    }


    public BigDecimal getRefundAmount22() {
        return this.refundAmount22;
    }


    public BigDecimal getRefundAmount23() {
        return this.refundAmount23;
    }


    public BigDecimal getRefundAmount24() {
        return this.refundAmount24;
    }


    public Integer getRefundNumberAll() {
        return this.refundNumberAll;
    }


    public Integer getRefundNumber1() {
        return this.refundNumber1;
    }


    public Integer getRefundNumber2() {
        return this.refundNumber2;
    }


    public Integer getRefundNumber3() {
        return this.refundNumber3;
    }


    public Integer getRefundNumber4() {
        return this.refundNumber4;
    }


    public Integer getRefundNumber5() {
        return this.refundNumber5;
    }


    public Integer getRefundNumber6() {
        return this.refundNumber6;
    }


    public Integer getRefundNumber7() {
        return this.refundNumber7;
    }


    public Integer getRefundNumber8() {
        return this.refundNumber8;
    }


    public Integer getRefundNumber9() {
        return this.refundNumber9;
    }


    public Integer getRefundNumber10() {
        return this.refundNumber10;
    }


    public Integer getRefundNumber11() {
        return this.refundNumber11;
    }


    public Integer getRefundNumber12() {
        return this.refundNumber12;
    }


    public Integer getRefundNumber13() {
        return this.refundNumber13;
    }


    public Integer getRefundNumber14() {
        return this.refundNumber14;
    }


    public Integer getRefundNumber15() {
        return this.refundNumber15;
    }


    public Integer getRefundNumber16() {
        return this.refundNumber16;
    }


    public Integer getRefundNumber17() {
        return this.refundNumber17;
    }


    public Integer getRefundNumber18() {
        return this.refundNumber18;
    }


    public Integer getRefundNumber19() {
        return this.refundNumber19;
    }


    public Integer getRefundNumber20() {
        return this.refundNumber20;
    }


    public Integer getRefundNumber21() {
        return this.refundNumber21;
    }


    public Integer getRefundNumber22() {
        return this.refundNumber22;
    }


    public Integer getRefundNumber23() {
        return this.refundNumber23;
    }


    public Integer getRefundNumber24() {
        return this.refundNumber24;
    }


    /**
     * Percentage amounts are BigDecimal, so their scale travels with the value. 0.5 and 0.50 hold
     * the same amount but differ under equals and in toString output.
     */
    public BigDecimal getPctAmountAll() {
        return this.pctAmountAll;
    }


    public BigDecimal getPctAmount1() {
        return this.pctAmount1;
    }


    public BigDecimal getPctAmount2() {
        return this.pctAmount2;
    }


    public BigDecimal getPctAmount3() {
        return this.pctAmount3;
    }


    public BigDecimal getPctAmount4() {
        return this.pctAmount4;
    }


    public BigDecimal getPctAmount5() {
        return this.pctAmount5;
    }


    public BigDecimal getPctAmount6() {
        return this.pctAmount6;
    }


    public BigDecimal getPctAmount7() {
        return this.pctAmount7;
    }


    public BigDecimal getPctAmount8() {
        return this.pctAmount8;
    }


    public BigDecimal getPctAmount9() {
        return this.pctAmount9;
    }


    public BigDecimal getPctAmount10() {
        return this.pctAmount10;
    }


    public BigDecimal getPctAmount11() {
        return this.pctAmount11;
    }


    public BigDecimal getPctAmount12() {
        return this.pctAmount12;
    }


    public BigDecimal getPctAmount13() {
        return this.pctAmount13;
    }


    public BigDecimal getPctAmount14() {
        return this.pctAmount14;
    }


    public BigDecimal getPctAmount15() {
        return this.pctAmount15;
    }


    public BigDecimal getPctAmount16() {
        return this.pctAmount16;
    }


    public BigDecimal getPctAmount17() {
        return this.pctAmount17;
    }


    public BigDecimal getPctAmount18() {
        return this.pctAmount18;
    }


    public BigDecimal getPctAmount19() {
        return this.pctAmount19;
    }


    public BigDecimal getPctAmount20() {
        return this.pctAmount20;
    }


    public BigDecimal getPctAmount21() {
        return this.pctAmount21;
    }


    public BigDecimal getPctAmount22() {
        return this.pctAmount22;
    }


    public BigDecimal getPctAmount23() {
        return this.pctAmount23;
    }


    public BigDecimal getPctAmount24() {
        return this.pctAmount24;
    }


    /**
     * The discountRate series is Integer while the pctAmount series beside it is BigDecimal.
     * Moving a fractional value into this series requires an explicit rounding or truncation
     * first, for example 7.5 becoming 7 or 8 depending on the rounding mode chosen.
     */
    public Integer getDiscountRateAll() {
        return this.discountRateAll;
    }


    public Integer getDiscountRate1() {
        return this.discountRate1;
    }


    public Integer getDiscountRate2() {
        return this.discountRate2;
    }


    public Integer getDiscountRate3() {
        return this.discountRate3;
    }


    public Integer getDiscountRate4() {
        return this.discountRate4;
    }


    public Integer getDiscountRate5() {
        return this.discountRate5;
    }


    public Integer getDiscountRate6() {
        return this.discountRate6;
    }


    public Integer getDiscountRate7() {
        return this.discountRate7;
    }


    public Integer getDiscountRate8() {
        return this.discountRate8;
    }


    public Integer getDiscountRate9() {
        return this.discountRate9;
    }


    public Integer getDiscountRate10() {
        return this.discountRate10;
    }


    public Integer getDiscountRate11() {
        return this.discountRate11;
    }


    public Integer getDiscountRate12() {
        return this.discountRate12;
    }


    public Integer getDiscountRate13() {
        return this.discountRate13;
    }


    public Integer getDiscountRate14() {
        return this.discountRate14;
    }


    public Integer getDiscountRate15() {
        return this.discountRate15;
    }


    public Integer getDiscountRate16() {
        return this.discountRate16;
    }


    public Integer getDiscountRate17() {
        return this.discountRate17;
    }


    public Integer getDiscountRate18() {
        return this.discountRate18;
    }


    public Integer getDiscountRate19() {
        return this.discountRate19;
    }


    public Integer getDiscountRate20() {
        return this.discountRate20;
    }


    public Integer getDiscountRate21() {
        return this.discountRate21;
    }


    public Integer getDiscountRate22() {
        return this.discountRate22;
    }


    public Integer getDiscountRate23() {
        return this.discountRate23;
    }


    public Integer getDiscountRate24() {
        return this.discountRate24;
    }


    /**
     * The aprNumber series is BigDecimal despite its name, unlike the Integer refundNumber and
     * consumeNumber series, so its values may carry a fractional part and must not be assumed
     * whole.
     */
    public BigDecimal getAprNumberAll() {
        return this.aprNumberAll;
    }


    public BigDecimal getAprNumber1() {
        return this.aprNumber1;
    }


    public BigDecimal getAprNumber2() {
        return this.aprNumber2;
    }


    public BigDecimal getAprNumber3() {
        return this.aprNumber3;
    }


    public BigDecimal getAprNumber4() {
        return this.aprNumber4;
    }


    public BigDecimal getAprNumber5() {
        return this.aprNumber5;
    }


    public BigDecimal getAprNumber6() {
        return this.aprNumber6;
    }


    public BigDecimal getAprNumber7() {
        return this.aprNumber7;
    }


    public BigDecimal getAprNumber8() {
        return this.aprNumber8;
    }


    public BigDecimal getAprNumber9() {
        return this.aprNumber9;
    }


    public BigDecimal getAprNumber10() {
        return this.aprNumber10;
    }


    public BigDecimal getAprNumber11() {
        return this.aprNumber11;
    }


    public BigDecimal getAprNumber12() {
        return this.aprNumber12;
    }


    public BigDecimal getAprNumber13() {
        return this.aprNumber13;
    }


    public BigDecimal getAprNumber14() {
        return this.aprNumber14;
    }


    public BigDecimal getAprNumber15() {
        return this.aprNumber15;
    }


    public BigDecimal getAprNumber16() {
        return this.aprNumber16;
    }


    public BigDecimal getAprNumber17() {
        return this.aprNumber17;
    }


    public BigDecimal getAprNumber18() {
        return this.aprNumber18;
    }


    public BigDecimal getAprNumber19() {
        return this.aprNumber19;
    }


    public BigDecimal getAprNumber20() {
        return this.aprNumber20;
    }


    public BigDecimal getAprNumber21() {
        return this.aprNumber21;
    }


    public BigDecimal getAprNumber22() {
        return this.aprNumber22;
    }


    public BigDecimal getAprNumber23() {
        return this.aprNumber23;
    }


    public BigDecimal getAprNumber24() {
        return this.aprNumber24;
    }


    /**
     * These four coupon counts are separate Integer fields. Nothing here keeps any sum or relation
     * between them, so each one changes only when its own setter is called.
     */
    public Integer getCouponTotalNumber() {
        return this.couponTotalNumber;
    }


    public Integer getCouponUseNumber() {
        return this.couponUseNumber;
    }


    public Integer getCouponUnusedNumber() {
        return this.couponUnusedNumber;
    }


    public Integer getCouponPastDueNumber() {
        return this.couponPastDueNumber;
    }


    /**
     * Boolean wrapper, so this has three states: null, true and false. Using the result directly
     * in an if or with ! unboxes it, which throws NullPointerException while the field is null.
     */
    public Boolean getActivity() {
        return this.activity;
    }


    public Boolean getTask() {
        return this.task;
    }


    /**
     * Returns the stored Date instance itself, not a copy, so a caller that changes the returned
     * Date also changes the value held by this model.
     */
    public Date getFirstBuyTime() {
        return this.firstBuyTime;
    }


    public Date getLastBuyTime() {
        return this.lastBuyTime;
    }


    public Date getUpdateTime() {
        return this.updateTime;
    }


    public String getMd5Value() {
        return this.md5Value;
    }


    public String getVipId() {
        return this.vipId;
    }


    public String getBrandCode() {
        return this.brandCode;
    }


    public String getOfflineCompanyCode() {
        return this.offlineCompanyCode;
    }


    public String getActiveStoreOfflineCode() {
        return this.activeStoreOfflineCode;
    }


    public String getSkus() {
        return this.skus;
    }


    public String getSkuCate1s() {
        return this.skuCate1s;
    }


    public String getSkuCate2s() {
        return this.skuCate2s;
    }


    public String getSkuCate3s() {
        return this.skuCate3s;
    }


    public String getSkuBrands() {
        return this.skuBrands;
    }


    public String getSkuPropertyValues() {
        return this.skuPropertyValues;
    }


    public String getSkuSpces() {
        return this.skuSpces;
    }


    public Integer getExpiringIntegral() {
        return this.expiringIntegral;
    }


    public Date getExpiringIntegralTime() {
        return this.expiringIntegralTime;
    }


    /**
     * Setters store the argument as given, with no null check, range check or copy. Passing null
     * clears the field, and a later unboxing of the matching getter result then throws.
     */
    public void setMbrConsumeBehaviorId(final Long mbrConsumeBehaviorId) {
        this.mbrConsumeBehaviorId = mbrConsumeBehaviorId;
    }


    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }


    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }


    public void setMemberCode(final String memberCode) {
        this.memberCode = memberCode;
    }


    public void setConsumeDiscount(final Integer consumeDiscount) {
        this.consumeDiscount = consumeDiscount;
    }


    public void setConsumeNumber(final Integer consumeNumber) {
        this.consumeNumber = consumeNumber;
    }


    public void setHighestNumber(final BigDecimal highestNumber) {
        this.highestNumber = highestNumber;
    }


    public void setConsumeChannelRate(final String consumeChannelRate) {
        this.consumeChannelRate = consumeChannelRate;
    }


    public void setPrice(final BigDecimal price) {
        this.price = price;
    }


    public void setGroupNewMember(final Integer groupNewMember) {
        this.groupNewMember = groupNewMember;
    }


    public void setMemberLiveness(final Integer memberLiveness) {
        this.memberLiveness = memberLiveness;
    }


    /**
     * consumeAmountAll is stored independently of consumeAmount1 to consumeAmount24. Setting one
     * of the numbered values never updates it, so a caller that changes the numbered series must
     * set the All value too if the two are meant to agree.
     */
    public void setConsumeAmountAll(final BigDecimal consumeAmountAll) {
        this.consumeAmountAll = consumeAmountAll;
    }


    public void setConsumeAmount1(final BigDecimal consumeAmount1) {
        this.consumeAmount1 = consumeAmount1;
    }


    public void setConsumeAmount2(final BigDecimal consumeAmount2) {
        this.consumeAmount2 = consumeAmount2;
    }


    public void setConsumeAmount3(final BigDecimal consumeAmount3) {
        this.consumeAmount3 = consumeAmount3;
    }


    public void setConsumeAmount4(final BigDecimal consumeAmount4) {
        this.consumeAmount4 = consumeAmount4;
    }


    public void setConsumeAmount5(final BigDecimal consumeAmount5) {
        this.consumeAmount5 = consumeAmount5;
    }


    public void setConsumeAmount6(final BigDecimal consumeAmount6) {
        this.consumeAmount6 = consumeAmount6;
    }


    public void setConsumeAmount7(final BigDecimal consumeAmount7) {
        this.consumeAmount7 = consumeAmount7;
    }


    public void setConsumeAmount8(final BigDecimal consumeAmount8) {
        this.consumeAmount8 = consumeAmount8;
    }


    public void setConsumeAmount9(final BigDecimal consumeAmount9) {
        this.consumeAmount9 = consumeAmount9;
    }


    public void setConsumeAmount10(final BigDecimal consumeAmount10) {
        this.consumeAmount10 = consumeAmount10;
    }


    public void setConsumeAmount11(final BigDecimal consumeAmount11) {
        this.consumeAmount11 = consumeAmount11;
    }


    public void setConsumeAmount12(final BigDecimal consumeAmount12) {
        this.consumeAmount12 = consumeAmount12;
    }


    public void setConsumeAmount13(final BigDecimal consumeAmount13) {
        this.consumeAmount13 = consumeAmount13;
    }


    public void setConsumeAmount14(final BigDecimal consumeAmount14) {
        this.consumeAmount14 = consumeAmount14;
    }


    public void setConsumeAmount15(final BigDecimal consumeAmount15) {
        this.consumeAmount15 = consumeAmount15;
    }


    public void setConsumeAmount16(final BigDecimal consumeAmount16) {
        this.consumeAmount16 = consumeAmount16;
    }


    public void setConsumeAmount17(final BigDecimal consumeAmount17) {
        this.consumeAmount17 = consumeAmount17;
    }


    public void setConsumeAmount18(final BigDecimal consumeAmount18) {
        this.consumeAmount18 = consumeAmount18;
    }


    public void setConsumeAmount19(final BigDecimal consumeAmount19) {
        this.consumeAmount19 = consumeAmount19;
    }


    public void setConsumeAmount20(final BigDecimal consumeAmount20) {
        this.consumeAmount20 = consumeAmount20;
    }


    public void setConsumeAmount21(final BigDecimal consumeAmount21) {
        this.consumeAmount21 = consumeAmount21;
    }


    public void setConsumeAmount22(final BigDecimal consumeAmount22) {
        this.consumeAmount22 = consumeAmount22;
    }


    public void setConsumeAmount23(final BigDecimal consumeAmount23) {
        this.consumeAmount23 = consumeAmount23;
    }


    public void setConsumeAmount24(final BigDecimal consumeAmount24) {
        this.consumeAmount24 = consumeAmount24;
    }


    /**
     * Same rule for the counts: consumeNumberAll does not follow consumeNumber1 to consumeNumber24
     * on its own.
     */
    public void setConsumeNumberAll(final Integer consumeNumberAll) {
        this.consumeNumberAll = consumeNumberAll;
    }


    public void setConsumeNumber1(final Integer consumeNumber1) {
        this.consumeNumber1 = consumeNumber1;
    }


    public void setConsumeNumber2(final Integer consumeNumber2) {
        this.consumeNumber2 = consumeNumber2;
    }


    public void setConsumeNumber3(final Integer consumeNumber3) {
        this.consumeNumber3 = consumeNumber3;
    }


    public void setConsumeNumber4(final Integer consumeNumber4) {
        this.consumeNumber4 = consumeNumber4;
    }


    public void setConsumeNumber5(final Integer consumeNumber5) {
        this.consumeNumber5 = consumeNumber5;
    }


    public void setConsumeNumber6(final Integer consumeNumber6) {
        this.consumeNumber6 = consumeNumber6;
    }


    public void setConsumeNumber7(final Integer consumeNumber7) {
        this.consumeNumber7 = consumeNumber7;
    }


    public void setConsumeNumber8(final Integer consumeNumber8) {
        this.consumeNumber8 = consumeNumber8;
    }


    public void setConsumeNumber9(final Integer consumeNumber9) {
        this.consumeNumber9 = consumeNumber9;
    }


    public void setConsumeNumber10(final Integer consumeNumber10) {
        this.consumeNumber10 = consumeNumber10;
    }


    public void setConsumeNumber11(final Integer consumeNumber11) {
        this.consumeNumber11 = consumeNumber11;
    }


    public void setConsumeNumber12(final Integer consumeNumber12) {
        this.consumeNumber12 = consumeNumber12;
    }


    public void setConsumeNumber13(final Integer consumeNumber13) {
        this.consumeNumber13 = consumeNumber13;
    }


    public void setConsumeNumber14(final Integer consumeNumber14) {
        this.consumeNumber14 = consumeNumber14;
    }


    public void setConsumeNumber15(final Integer consumeNumber15) {
        this.consumeNumber15 = consumeNumber15;
    }


    public void setConsumeNumber16(final Integer consumeNumber16) {
        this.consumeNumber16 = consumeNumber16;
    }


    public void setConsumeNumber17(final Integer consumeNumber17) {
        this.consumeNumber17 = consumeNumber17;
    }


    public void setConsumeNumber18(final Integer consumeNumber18) {
        this.consumeNumber18 = consumeNumber18;
    }


    public void setConsumeNumber19(final Integer consumeNumber19) {
        this.consumeNumber19 = consumeNumber19;
    }


    public void setConsumeNumber20(final Integer consumeNumber20) {
        this.consumeNumber20 = consumeNumber20;
    }


    public void setConsumeNumber21(final Integer consumeNumber21) {
        this.consumeNumber21 = consumeNumber21;
    }


    public void setConsumeNumber22(final Integer consumeNumber22) {
        this.consumeNumber22 = consumeNumber22;
    }


}
