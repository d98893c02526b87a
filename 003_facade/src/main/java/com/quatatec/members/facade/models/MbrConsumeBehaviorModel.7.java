package com.quatatec.members.facade.models;

import javax.persistence.Table;

/**
 * The table name comes from this annotation, not from the class name. Renaming the class leaves
 * the mapping alone, but editing this string points the model at a different table.
 */
@Table(name = "t_mbr_consume_behavior")
public class MbrConsumeBehaviorModel extends BaseModel{

    /**
     * Hashes every value listed below through its getter, in a fixed order. The result depends on
     * the current field values, so an instance used as a HashMap key or kept in a HashSet must not
     * have any of these fields changed while it is stored there. If one changes, lookups land in a
     * different bucket, and the entry can no longer be found or removed. Two instances that are
     * meant to compare equal must return the same number here, so equality for this type has to
     * treat at least these fields as significant. Nothing is cached: each call runs every getter
     * below again, so hashing many of these objects repeats that full pass for each object and
     * each call.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59, then adds the field's own hash, or 43 when
        // the field is null. With every field null the value goes 1, then 1*59+43 = 102, then
        // 102*59+43 = 6061, then 6061*59+43 = 357642. After a few more steps it passes the int
        // range and wraps silently, which is normal int arithmetic and never throws.
        final int PRIME = 59;
        // Starting at 1 rather than 0 means a leading field whose hash is 0 still shifts the
        // result: 1*59+0 = 59, where a start of 0 would stay 0 and hide that field.
        int result = 1;
        // super.hashCode() is never mixed in, so the result comes only from the getter values
        // below. Two distinct instances holding identical values therefore always hash alike. The
        // getters are called through this, so a subclass that overrides one of them changes what
        // is hashed.
        final Object $mbrConsumeBehaviorId = this.getMbrConsumeBehaviorId();
        // A null field adds 43, so null is not ignored, but a non-null value whose own hash is 43
        // adds the same amount. For example, Integer 43 or Long 43L both have hash 43 and collide
        // with null in this position.
        result = result * PRIME + ($mbrConsumeBehaviorId == null ? 43 : $mbrConsumeBehaviorId.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $memberCode = this.getMemberCode();
        result = result * PRIME + ($memberCode == null ? 43 : $memberCode.hashCode());
        final Object $consumeDiscount = this.getConsumeDiscount();
        result = result * PRIME + ($consumeDiscount == null ? 43 : $consumeDiscount.hashCode());
        final Object $consumeNumber = this.getConsumeNumber();
        result = result * PRIME + ($consumeNumber == null ? 43 : $consumeNumber.hashCode());
        final Object $highestNumber = this.getHighestNumber();
        result = result * PRIME + ($highestNumber == null ? 43 : $highestNumber.hashCode());
        final Object $consumeChannelRate = this.getConsumeChannelRate();
        result = result * PRIME + ($consumeChannelRate == null ? 43 : $consumeChannelRate.hashCode());
        final Object $price = this.getPrice();
        result = result * PRIME + ($price == null ? 43 : $price.hashCode());
        final Object $groupNewMember = this.getGroupNewMember();
        result = result * PRIME + ($groupNewMember == null ? 43 : $groupNewMember.hashCode());
        final Object $memberLiveness = this.getMemberLiveness();
        result = result * PRIME + ($memberLiveness == null ? 43 : $memberLiveness.hashCode());
        // Each series from here on is one aggregate value ("All") followed by slots 1 through 24,
        // hashed in exactly that order. A slot added to a series must be added here in its place,
        // or differing values in that slot will no longer spread objects across buckets. Leaving a
        // field out keeps hashing correct, but only because more objects then share a hash.
        final Object $consumeAmountAll = this.getConsumeAmountAll();
        result = result * PRIME + ($consumeAmountAll == null ? 43 : $consumeAmountAll.hashCode());
        final Object $consumeAmount1 = this.getConsumeAmount1();
        result = result * PRIME + ($consumeAmount1 == null ? 43 : $consumeAmount1.hashCode());
        final Object $consumeAmount2 = this.getConsumeAmount2();
        result = result * PRIME + ($consumeAmount2 == null ? 43 : $consumeAmount2.hashCode());
        final Object $consumeAmount3 = this.getConsumeAmount3();
        result = result * PRIME + ($consumeAmount3 == null ? 43 : $consumeAmount3.hashCode());
        final Object $consumeAmount4 = this.getConsumeAmount4();
        result = result * PRIME + ($consumeAmount4 == null ? 43 : $consumeAmount4.hashCode());
        final Object $consumeAmount5 = this.getConsumeAmount5();
        result = result * PRIME + ($consumeAmount5 == null ? 43 : $consumeAmount5.hashCode());
        final Object $consumeAmount6 = this.getConsumeAmount6();
        result = result * PRIME + ($consumeAmount6 == null ? 43 : $consumeAmount6.hashCode());
        final Object $consumeAmount7 = this.getConsumeAmount7();
        result = result * PRIME + ($consumeAmount7 == null ? 43 : $consumeAmount7.hashCode());
        final Object $consumeAmount8 = this.getConsumeAmount8();
        result = result * PRIME + ($consumeAmount8 == null ? 43 : $consumeAmount8.hashCode());
        final Object $consumeAmount9 = this.getConsumeAmount9();
        result = result * PRIME + ($consumeAmount9 == null ? 43 : $consumeAmount9.hashCode());
        final Object $consumeAmount10 = this.getConsumeAmount10();
        result = result * PRIME + ($consumeAmount10 == null ? 43 : $consumeAmount10.hashCode());
        final Object $consumeAmount11 = this.getConsumeAmount11();
        result = result * PRIME + ($consumeAmount11 == null ? 43 : $consumeAmount11.hashCode());
        final Object $consumeAmount12 = this.getConsumeAmount12();
        result = result * PRIME + ($consumeAmount12 == null ? 43 : $consumeAmount12.hashCode());
        final Object $consumeAmount13 = this.getConsumeAmount13();
        result = result * PRIME + ($consumeAmount13 == null ? 43 : $consumeAmount13.hashCode());
        final Object $consumeAmount14 = this.getConsumeAmount14();
        result = result * PRIME + ($consumeAmount14 == null ? 43 : $consumeAmount14.hashCode());
        final Object $consumeAmount15 = this.getConsumeAmount15();
        result = result * PRIME + ($consumeAmount15 == null ? 43 : $consumeAmount15.hashCode());
        final Object $consumeAmount16 = this.getConsumeAmount16();
        result = result * PRIME + ($consumeAmount16 == null ? 43 : $consumeAmount16.hashCode());
        final Object $consumeAmount17 = this.getConsumeAmount17();
        result = result * PRIME + ($consumeAmount17 == null ? 43 : $consumeAmount17.hashCode());
        final Object $consumeAmount18 = this.getConsumeAmount18();
        result = result * PRIME + ($consumeAmount18 == null ? 43 : $consumeAmount18.hashCode());
        final Object $consumeAmount19 = this.getConsumeAmount19();
        result = result * PRIME + ($consumeAmount19 == null ? 43 : $consumeAmount19.hashCode());
        final Object $consumeAmount20 = this.getConsumeAmount20();
        result = result * PRIME + ($consumeAmount20 == null ? 43 : $consumeAmount20.hashCode());
        final Object $consumeAmount21 = this.getConsumeAmount21();
        result = result * PRIME + ($consumeAmount21 == null ? 43 : $consumeAmount21.hashCode());
        final Object $consumeAmount22 = this.getConsumeAmount22();
        result = result * PRIME + ($consumeAmount22 == null ? 43 : $consumeAmount22.hashCode());
        final Object $consumeAmount23 = this.getConsumeAmount23();
        result = result * PRIME + ($consumeAmount23 == null ? 43 : $consumeAmount23.hashCode());
        final Object $consumeAmount24 = this.getConsumeAmount24();
        result = result * PRIME + ($consumeAmount24 == null ? 43 : $consumeAmount24.hashCode());
        // Position matters because every earlier term is multiplied by 59 once more for each later
        // field. With just two fields a and b starting from 1, the result is (59+a)*59+b =
        // 3481+59a+b. Swapping them gives 3481+59b+a, so moving a whole series changes the number
        // produced for the same data. Within one running process every instance uses the same
        // order, so lookups stay consistent. Only values compared across differently ordered code
        // would disagree.
        final Object $consumeNumberAll = this.getConsumeNumberAll();
        result = result * PRIME + ($consumeNumberAll == null ? 43 : $consumeNumberAll.hashCode());
        final Object $consumeNumber1 = this.getConsumeNumber1();
        result = result * PRIME + ($consumeNumber1 == null ? 43 : $consumeNumber1.hashCode());
        final Object $consumeNumber2 = this.getConsumeNumber2();
        result = result * PRIME + ($consumeNumber2 == null ? 43 : $consumeNumber2.hashCode());
        final Object $consumeNumber3 = this.getConsumeNumber3();
        result = result * PRIME + ($consumeNumber3 == null ? 43 : $consumeNumber3.hashCode());
        final Object $consumeNumber4 = this.getConsumeNumber4();
        result = result * PRIME + ($consumeNumber4 == null ? 43 : $consumeNumber4.hashCode());
        final Object $consumeNumber5 = this.getConsumeNumber5();
        result = result * PRIME + ($consumeNumber5 == null ? 43 : $consumeNumber5.hashCode());
        final Object $consumeNumber6 = this.getConsumeNumber6();
        result = result * PRIME + ($consumeNumber6 == null ? 43 : $consumeNumber6.hashCode());
        final Object $consumeNumber7 = this.getConsumeNumber7();
        result = result * PRIME + ($consumeNumber7 == null ? 43 : $consumeNumber7.hashCode());
        final Object $consumeNumber8 = this.getConsumeNumber8();
        result = result * PRIME + ($consumeNumber8 == null ? 43 : $consumeNumber8.hashCode());
        final Object $consumeNumber9 = this.getConsumeNumber9();
        result = result * PRIME + ($consumeNumber9 == null ? 43 : $consumeNumber9.hashCode());
        final Object $consumeNumber10 = this.getConsumeNumber10();
        result = result * PRIME + ($consumeNumber10 == null ? 43 : $consumeNumber10.hashCode());
        final Object $consumeNumber11 = this.getConsumeNumber11();
        result = result * PRIME + ($consumeNumber11 == null ? 43 : $consumeNumber11.hashCode());
        final Object $consumeNumber12 = this.getConsumeNumber12();
        result = result * PRIME + ($consumeNumber12 == null ? 43 : $consumeNumber12.hashCode());
        final Object $consumeNumber13 = this.getConsumeNumber13();
        result = result * PRIME + ($consumeNumber13 == null ? 43 : $consumeNumber13.hashCode());
        final Object $consumeNumber14 = this.getConsumeNumber14();
        result = result * PRIME + ($consumeNumber14 == null ? 43 : $consumeNumber14.hashCode());
        final Object $consumeNumber15 = this.getConsumeNumber15();
        result = result * PRIME + ($consumeNumber15 == null ? 43 : $consumeNumber15.hashCode());
        final Object $consumeNumber16 = this.getConsumeNumber16();
        result = result * PRIME + ($consumeNumber16 == null ? 43 : $consumeNumber16.hashCode());
        final Object $consumeNumber17 = this.getConsumeNumber17();
        result = result * PRIME + ($consumeNumber17 == null ? 43 : $consumeNumber17.hashCode());
        final Object $consumeNumber18 = this.getConsumeNumber18();
        result = result * PRIME + ($consumeNumber18 == null ? 43 : $consumeNumber18.hashCode());
        final Object $consumeNumber19 = this.getConsumeNumber19();
        result = result * PRIME + ($consumeNumber19 == null ? 43 : $consumeNumber19.hashCode());
        final Object $consumeNumber20 = this.getConsumeNumber20();
        result = result * PRIME + ($consumeNumber20 == null ? 43 : $consumeNumber20.hashCode());
        final Object $consumeNumber21 = this.getConsumeNumber21();
        result = result * PRIME + ($consumeNumber21 == null ? 43 : $consumeNumber21.hashCode());
        final Object $consumeNumber22 = this.getConsumeNumber22();
        result = result * PRIME + ($consumeNumber22 == null ? 43 : $consumeNumber22.hashCode());
        final Object $consumeNumber23 = this.getConsumeNumber23();
        result = result * PRIME + ($consumeNumber23 == null ? 43 : $consumeNumber23.hashCode());
        final Object $consumeNumber24 = this.getConsumeNumber24();
        result = result * PRIME + ($consumeNumber24 == null ? 43 : $consumeNumber24.hashCode());
        // Refund values are hashed apart from the consume values above. A record whose refunds
        // cancel its consume totals still hashes differently from one with no refunds, because the
        // numbers are never netted against each other here.
        final Object $refundAmountAll = this.getRefundAmountAll();
        result = result * PRIME + ($refundAmountAll == null ? 43 : $refundAmountAll.hashCode());
        final Object $refundAmount1 = this.getRefundAmount1();
        result = result * PRIME + ($refundAmount1 == null ? 43 : $refundAmount1.hashCode());
        final Object $refundAmount2 = this.getRefundAmount2();
        result = result * PRIME + ($refundAmount2 == null ? 43 : $refundAmount2.hashCode());
        final Object $refundAmount3 = this.getRefundAmount3();
        result = result * PRIME + ($refundAmount3 == null ? 43 : $refundAmount3.hashCode());
        final Object $refundAmount4 = this.getRefundAmount4();
        result = result * PRIME + ($refundAmount4 == null ? 43 : $refundAmount4.hashCode());
        final Object $refundAmount5 = this.getRefundAmount5();
        result = result * PRIME + ($refundAmount5 == null ? 43 : $refundAmount5.hashCode());
        final Object $refundAmount6 = this.getRefundAmount6();
        result = result * PRIME + ($refundAmount6 == null ? 43 : $refundAmount6.hashCode());
        final Object $refundAmount7 = this.getRefundAmount7();
        result = result * PRIME + ($refundAmount7 == null ? 43 : $refundAmount7.hashCode());
        final Object $refundAmount8 = this.getRefundAmount8();
        result = result * PRIME + ($refundAmount8 == null ? 43 : $refundAmount8.hashCode());
        final Object $refundAmount9 = this.getRefundAmount9();
        result = result * PRIME + ($refundAmount9 == null ? 43 : $refundAmount9.hashCode());
        final Object $refundAmount10 = this.getRefundAmount10();
        result = result * PRIME + ($refundAmount10 == null ? 43 : $refundAmount10.hashCode());
        final Object $refundAmount11 = this.getRefundAmount11();
        result = result * PRIME + ($refundAmount11 == null ? 43 : $refundAmount11.hashCode());
        final Object $refundAmount12 = this.getRefundAmount12();
        result = result * PRIME + ($refundAmount12 == null ? 43 : $refundAmount12.hashCode());
        final Object $refundAmount13 = this.getRefundAmount13();
        result = result * PRIME + ($refundAmount13 == null ? 43 : $refundAmount13.hashCode());
        final Object $refundAmount14 = this.getRefundAmount14();
        result = result * PRIME + ($refundAmount14 == null ? 43 : $refundAmount14.hashCode());
        final Object $refundAmount15 = this.getRefundAmount15();
        result = result * PRIME + ($refundAmount15 == null ? 43 : $refundAmount15.hashCode());
        final Object $refundAmount16 = this.getRefundAmount16();
        result = result * PRIME + ($refundAmount16 == null ? 43 : $refundAmount16.hashCode());
        final Object $refundAmount17 = this.getRefundAmount17();
        result = result * PRIME + ($refundAmount17 == null ? 43 : $refundAmount17.hashCode());
        final Object $refundAmount18 = this.getRefundAmount18();
        result = result * PRIME + ($refundAmount18 == null ? 43 : $refundAmount18.hashCode());
        final Object $refundAmount19 = this.getRefundAmount19();
        result = result * PRIME + ($refundAmount19 == null ? 43 : $refundAmount19.hashCode());
        final Object $refundAmount20 = this.getRefundAmount20();
        result = result * PRIME + ($refundAmount20 == null ? 43 : $refundAmount20.hashCode());
        final Object $refundAmount21 = this.getRefundAmount21();
        result = result * PRIME + ($refundAmount21 == null ? 43 : $refundAmount21.hashCode());
        final Object $refundAmount22 = this.getRefundAmount22();
        result = result * PRIME + ($refundAmount22 == null ? 43 : $refundAmount22.hashCode());
        final Object $refundAmount23 = this.getRefundAmount23();
        result = result * PRIME + ($refundAmount23 == null ? 43 : $refundAmount23.hashCode());
        final Object $refundAmount24 = this.getRefundAmount24();
        result = result * PRIME + ($refundAmount24 == null ? 43 : $refundAmount24.hashCode());
        final Object $refundNumberAll = this.getRefundNumberAll();
        result = result * PRIME + ($refundNumberAll == null ? 43 : $refundNumberAll.hashCode());
        final Object $refundNumber1 = this.getRefundNumber1();
        result = result * PRIME + ($refundNumber1 == null ? 43 : $refundNumber1.hashCode());
        final Object $refundNumber2 = this.getRefundNumber2();
        result = result * PRIME + ($refundNumber2 == null ? 43 : $refundNumber2.hashCode());
        final Object $refundNumber3 = this.getRefundNumber3();
        result = result * PRIME + ($refundNumber3 == null ? 43 : $refundNumber3.hashCode());
        final Object $refundNumber4 = this.getRefundNumber4();
        result = result * PRIME + ($refundNumber4 == null ? 43 : $refundNumber4.hashCode());
        final Object $refundNumber5 = this.getRefundNumber5();
        result = result * PRIME + ($refundNumber5 == null ? 43 : $refundNumber5.hashCode());
        final Object $refundNumber6 = this.getRefundNumber6();
        result = result * PRIME + ($refundNumber6 == null ? 43 : $refundNumber6.hashCode());
        final Object $refundNumber7 = this.getRefundNumber7();
        result = result * PRIME + ($refundNumber7 == null ? 43 : $refundNumber7.hashCode());
        final Object $refundNumber8 = this.getRefundNumber8();
        result = result * PRIME + ($refundNumber8 == null ? 43 : $refundNumber8.hashCode());
        final Object $refundNumber9 = this.getRefundNumber9();
        result = result * PRIME + ($refundNumber9 == null ? 43 : $refundNumber9.hashCode());
        final Object $refundNumber10 = this.getRefundNumber10();
        result = result * PRIME + ($refundNumber10 == null ? 43 : $refundNumber10.hashCode());
        final Object $refundNumber11 = this.getRefundNumber11();
        result = result * PRIME + ($refundNumber11 == null ? 43 : $refundNumber11.hashCode());
        final Object $refundNumber12 = this.getRefundNumber12();
        result = result * PRIME + ($refundNumber12 == null ? 43 : $refundNumber12.hashCode());
        final Object $refundNumber13 = this.getRefundNumber13();
        result = result * PRIME + ($refundNumber13 == null ? 43 : $refundNumber13.hashCode());
        final Object $refundNumber14 = this.getRefundNumber14();
        result = result * PRIME + ($refundNumber14 == null ? 43 : $refundNumber14.hashCode());
        final Object $refundNumber15 = this.getRefundNumber15();
        result = result * PRIME + ($refundNumber15 == null ? 43 : $refundNumber15.hashCode());
        final Object $refundNumber16 = this.getRefundNumber16();
        result = result * PRIME + ($refundNumber16 == null ? 43 : $refundNumber16.hashCode());
        final Object $refundNumber17 = this.getRefundNumber17();
        result = result * PRIME + ($refundNumber17 == null ? 43 : $refundNumber17.hashCode());
        final Object $refundNumber18 = this.getRefundNumber18();
        result = result * PRIME + ($refundNumber18 == null ? 43 : $refundNumber18.hashCode());
        final Object $refundNumber19 = this.getRefundNumber19();
        result = result * PRIME + ($refundNumber19 == null ? 43 : $refundNumber19.hashCode());
        final Object $refundNumber20 = this.getRefundNumber20();
        result = result * PRIME + ($refundNumber20 == null ? 43 : $refundNumber20.hashCode());
        final Object $refundNumber21 = this.getRefundNumber21();
        result = result * PRIME + ($refundNumber21 == null ? 43 : $refundNumber21.hashCode());
        final Object $refundNumber22 = this.getRefundNumber22();
        result = result * PRIME + ($refundNumber22 == null ? 43 : $refundNumber22.hashCode());
        final Object $refundNumber23 = this.getRefundNumber23();
        result = result * PRIME + ($refundNumber23 == null ? 43 : $refundNumber23.hashCode());
        final Object $refundNumber24 = this.getRefundNumber24();
        result = result * PRIME + ($refundNumber24 == null ? 43 : $refundNumber24.hashCode());
        final Object $pctAmountAll = this.getPctAmountAll();
        result = result * PRIME + ($pctAmountAll == null ? 43 : $pctAmountAll.hashCode());
        final Object $pctAmount1 = this.getPctAmount1();
        result = result * PRIME + ($pctAmount1 == null ? 43 : $pctAmount1.hashCode());
        final Object $pctAmount2 = this.getPctAmount2();
        result = result * PRIME + ($pctAmount2 == null ? 43 : $pctAmount2.hashCode());
        final Object $pctAmount3 = this.getPctAmount3();
        result = result * PRIME + ($pctAmount3 == null ? 43 : $pctAmount3.hashCode());
        final Object $pctAmount4 = this.getPctAmount4();
        result = result * PRIME + ($pctAmount4 == null ? 43 : $pctAmount4.hashCode());
        final Object $pctAmount5 = this.getPctAmount5();
        result = result * PRIME + ($pctAmount5 == null ? 43 : $pctAmount5.hashCode());
        final Object $pctAmount6 = this.getPctAmount6();
        result = result * PRIME + ($pctAmount6 == null ? 43 : $pctAmount6.hashCode());
        final Object $pctAmount7 = this.getPctAmount7();
        result = result * PRIME + ($pctAmount7 == null ? 43 : $pctAmount7.hashCode());
        final Object $pctAmount8 = this.getPctAmount8();
        result = result * PRIME + ($pctAmount8 == null ? 43 : $pctAmount8.hashCode());
        final Object $pctAmount9 = this.getPctAmount9();
        result = result * PRIME + ($pctAmount9 == null ? 43 : $pctAmount9.hashCode());
        final Object $pctAmount10 = this.getPctAmount10();
        result = result * PRIME + ($pctAmount10 == null ? 43 : $pctAmount10.hashCode());
        final Object $pctAmount11 = this.getPctAmount11();
        result = result * PRIME + ($pctAmount11 == null ? 43 : $pctAmount11.hashCode());
        final Object $pctAmount12 = this.getPctAmount12();
        result = result * PRIME + ($pctAmount12 == null ? 43 : $pctAmount12.hashCode());
        final Object $pctAmount13 = this.getPctAmount13();
        result = result * PRIME + ($pctAmount13 == null ? 43 : $pctAmount13.hashCode());
        final Object $pctAmount14 = this.getPctAmount14();
        result = result * PRIME + ($pctAmount14 == null ? 43 : $pctAmount14.hashCode());
        final Object $pctAmount15 = this.getPctAmount15();
        result = result * PRIME + ($pctAmount15 == null ? 43 : $pctAmount15.hashCode());
        final Object $pctAmount16 = this.getPctAmount16();
        result = result * PRIME + ($pctAmount16 == null ? 43 : $pctAmount16.hashCode());
        final Object $pctAmount17 = this.getPctAmount17();
        result = result * PRIME + ($pctAmount17 == null ? 43 : $pctAmount17.hashCode());
        final Object $pctAmount18 = this.getPctAmount18();
        result = result * PRIME + ($pctAmount18 == null ? 43 : $pctAmount18.hashCode());
        final Object $pctAmount19 = this.getPctAmount19();
        result = result * PRIME + ($pctAmount19 == null ? 43 : $pctAmount19.hashCode());
        final Object $pctAmount20 = this.getPctAmount20();
        result = result * PRIME + ($pctAmount20 == null ? 43 : $pctAmount20.hashCode());
        final Object $pctAmount21 = this.getPctAmount21();
        result = result * PRIME + ($pctAmount21 == null ? 43 : $pctAmount21.hashCode());
        final Object $pctAmount22 = this.getPctAmount22();
        result = result * PRIME + ($pctAmount22 == null ? 43 : $pctAmount22.hashCode());
        final Object $pctAmount23 = this.getPctAmount23();
        result = result * PRIME + ($pctAmount23 == null ? 43 : $pctAmount23.hashCode());
        final Object $pctAmount24 = this.getPctAmount24();
        result = result * PRIME + ($pctAmount24 == null ? 43 : $pctAmount24.hashCode());
        final Object $discountRateAll = this.getDiscountRateAll();
        result = result * PRIME + ($discountRateAll == null ? 43 : $discountRateAll.hashCode());
        final Object $discountRate1 = this.getDiscountRate1();
        result = result * PRIME + ($discountRate1 == null ? 43 : $discountRate1.hashCode());
        final Object $discountRate2 = this.getDiscountRate2();
        result = result * PRIME + ($discountRate2 == null ? 43 : $discountRate2.hashCode());
        final Object $discountRate3 = this.getDiscountRate3();
        result = result * PRIME + ($discountRate3 == null ? 43 : $discountRate3.hashCode());
        final Object $discountRate4 = this.getDiscountRate4();
        result = result * PRIME + ($discountRate4 == null ? 43 : $discountRate4.hashCode());
        final Object $discountRate5 = this.getDiscountRate5();
        result = result * PRIME + ($discountRate5 == null ? 43 : $discountRate5.hashCode());
        final Object $discountRate6 = this.getDiscountRate6();
        result = result * PRIME + ($discountRate6 == null ? 43 : $discountRate6.hashCode());
        final Object $discountRate7 = this.getDiscountRate7();
        result = result * PRIME + ($discountRate7 == null ? 43 : $discountRate7.hashCode());
        final Object $discountRate8 = this.getDiscountRate8();
        result = result * PRIME + ($discountRate8 == null ? 43 : $discountRate8.hashCode());
        final Object $discountRate9 = this.getDiscountRate9();
        result = result * PRIME + ($discountRate9 == null ? 43 : $discountRate9.hashCode());
        final Object $discountRate10 = this.getDiscountRate10();
        result = result * PRIME + ($discountRate10 == null ? 43 : $discountRate10.hashCode());
        final Object $discountRate11 = this.getDiscountRate11();
        result = result * PRIME + ($discountRate11 == null ? 43 : $discountRate11.hashCode());
        final Object $discountRate12 = this.getDiscountRate12();
        result = result * PRIME + ($discountRate12 == null ? 43 : $discountRate12.hashCode());
        final Object $discountRate13 = this.getDiscountRate13();
        result = result * PRIME + ($discountRate13 == null ? 43 : $discountRate13.hashCode());
        final Object $discountRate14 = this.getDiscountRate14();
        result = result * PRIME + ($discountRate14 == null ? 43 : $discountRate14.hashCode());
        final Object $discountRate15 = this.getDiscountRate15();
        result = result * PRIME + ($discountRate15 == null ? 43 : $discountRate15.hashCode());
        final Object $discountRate16 = this.getDiscountRate16();
        result = result * PRIME + ($discountRate16 == null ? 43 : $discountRate16.hashCode());
        final Object $discountRate17 = this.getDiscountRate17();
        result = result * PRIME + ($discountRate17 == null ? 43 : $discountRate17.hashCode());
        final Object $discountRate18 = this.getDiscountRate18();
        result = result * PRIME + ($discountRate18 == null ? 43 : $discountRate18.hashCode());
        final Object $discountRate19 = this.getDiscountRate19();
        result = result * PRIME + ($discountRate19 == null ? 43 : $discountRate19.hashCode());
        final Object $discountRate20 = this.getDiscountRate20();
        result = result * PRIME + ($discountRate20 == null ? 43 : $discountRate20.hashCode());
        final Object $discountRate21 = this.getDiscountRate21();
        result = result * PRIME + ($discountRate21 == null ? 43 : $discountRate21.hashCode());
        final Object $discountRate22 = this.getDiscountRate22();
        result = result * PRIME + ($discountRate22 == null ? 43 : $discountRate22.hashCode());
        final Object $discountRate23 = this.getDiscountRate23();
        result = result * PRIME + ($discountRate23 == null ? 43 : $discountRate23.hashCode());
        final Object $discountRate24 = this.getDiscountRate24();
        result = result * PRIME + ($discountRate24 == null ? 43 : $discountRate24.hashCode());
        final Object $aprNumberAll = this.getAprNumberAll();
        result = result * PRIME + ($aprNumberAll == null ? 43 : $aprNumberAll.hashCode());
        final Object $aprNumber1 = this.getAprNumber1();
        result = result * PRIME + ($aprNumber1 == null ? 43 : $aprNumber1.hashCode());
        final Object $aprNumber2 = this.getAprNumber2();
        result = result * PRIME + ($aprNumber2 == null ? 43 : $aprNumber2.hashCode());
        final Object $aprNumber3 = this.getAprNumber3();
        result = result * PRIME + ($aprNumber3 == null ? 43 : $aprNumber3.hashCode());
        final Object $aprNumber4 = this.getAprNumber4();
        result = result * PRIME + ($aprNumber4 == null ? 43 : $aprNumber4.hashCode());
        final Object $aprNumber5 = this.getAprNumber5();
        result = result * PRIME + ($aprNumber5 == null ? 43 : $aprNumber5.hashCode());
        final Object $aprNumber6 = this.getAprNumber6();
        result = result * PRIME + ($aprNumber6 == null ? 43 : $aprNumber6.hashCode());
        final Object $aprNumber7 = this.getAprNumber7();
        result = result * PRIME + ($aprNumber7 == null ? 43 : $aprNumber7.hashCode());
        final Object $aprNumber8 = this.getAprNumber8();
        result = result * PRIME + ($aprNumber8 == null ? 43 : $aprNumber8.hashCode());
        final Object $aprNumber9 = this.getAprNumber9();
        result = result * PRIME + ($aprNumber9 == null ? 43 : $aprNumber9.hashCode());
        final Object $aprNumber10 = this.getAprNumber10();
        result = result * PRIME + ($aprNumber10 == null ? 43 : $aprNumber10.hashCode());
        final Object $aprNumber11 = this.getAprNumber11();
        result = result * PRIME + ($aprNumber11 == null ? 43 : $aprNumber11.hashCode());
        final Object $aprNumber12 = this.getAprNumber12();
        result = result * PRIME + ($aprNumber12 == null ? 43 : $aprNumber12.hashCode());
        final Object $aprNumber13 = this.getAprNumber13();
        result = result * PRIME + ($aprNumber13 == null ? 43 : $aprNumber13.hashCode());
        final Object $aprNumber14 = this.getAprNumber14();
        result = result * PRIME + ($aprNumber14 == null ? 43 : $aprNumber14.hashCode());
        final Object $aprNumber15 = this.getAprNumber15();
        result = result * PRIME + ($aprNumber15 == null ? 43 : $aprNumber15.hashCode());
        final Object $aprNumber16 = this.getAprNumber16();
        result = result * PRIME + ($aprNumber16 == null ? 43 : $aprNumber16.hashCode());
        final Object $aprNumber17 = this.getAprNumber17();
        result = result * PRIME + ($aprNumber17 == null ? 43 : $aprNumber17.hashCode());
        final Object $aprNumber18 = this.getAprNumber18();
        result = result * PRIME + ($aprNumber18 == null ? 43 : $aprNumber18.hashCode());
        final Object $aprNumber19 = this.getAprNumber19();
        result = result * PRIME + ($aprNumber19 == null ? 43 : $aprNumber19.hashCode());
        final Object $aprNumber20 = this.getAprNumber20();
        result = result * PRIME + ($aprNumber20 == null ? 43 : $aprNumber20.hashCode());
        final Object $aprNumber21 = this.getAprNumber21();
        result = result * PRIME + ($aprNumber21 == null ? 43 : $aprNumber21.hashCode());
        final Object $aprNumber22 = this.getAprNumber22();
        result = result * PRIME + ($aprNumber22 == null ? 43 : $aprNumber22.hashCode());
        final Object $aprNumber23 = this.getAprNumber23();
        result = result * PRIME + ($aprNumber23 == null ? 43 : $aprNumber23.hashCode());
        final Object $aprNumber24 = this.getAprNumber24();
        result = result * PRIME + ($aprNumber24 == null ? 43 : $aprNumber24.hashCode());
        // These four coupon counts are hashed as separate values. No relation among them is
        // checked or enforced by this method.
        final Object $couponTotalNumber = this.getCouponTotalNumber();
        result = result * PRIME + ($couponTotalNumber == null ? 43 : $couponTotalNumber.hashCode());
        final Object $couponUseNumber = this.getCouponUseNumber();
        result = result * PRIME + ($couponUseNumber == null ? 43 : $couponUseNumber.hashCode());
        final Object $couponUnusedNumber = this.getCouponUnusedNumber();
        result = result * PRIME + ($couponUnusedNumber == null ? 43 : $couponUnusedNumber.hashCode());
        final Object $couponPastDueNumber = this.getCouponPastDueNumber();
        result = result * PRIME + ($couponPastDueNumber == null ? 43 : $couponPastDueNumber.hashCode());
        final Object $activity = this.getActivity();
        result = result * PRIME + ($activity == null ? 43 : $activity.hashCode());
        final Object $task = this.getTask();
        result = result * PRIME + ($task == null ? 43 : $task.hashCode());
        // The time fields count like any other value. Two records that agree everywhere except a
        // refreshed updateTime hash differently, so a timestamp change alone is enough to move an
        // object to another bucket.
        final Object $firstBuyTime = this.getFirstBuyTime();
        result = result * PRIME + ($firstBuyTime == null ? 43 : $firstBuyTime.hashCode());
        final Object $lastBuyTime = this.getLastBuyTime();
        result = result * PRIME + ($lastBuyTime == null ? 43 : $lastBuyTime.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        // The stored digest is treated as one more field. It is neither recomputed nor compared
        // with the other values here, so a digest that no longer matches the rest of the record
        // still changes the result on its own.
        final Object $md5Value = this.getMd5Value();
        result = result * PRIME + ($md5Value == null ? 43 : $md5Value.hashCode());
        // The identifier and code fields are mixed in with the measurements. Two records for the
        // same member and brand therefore hash alike only when every counter and date also
        // matches.
        final Object $vipId = this.getVipId();
        result = result * PRIME + ($vipId == null ? 43 : $vipId.hashCode());
        final Object $brandCode = this.getBrandCode();
        result = result * PRIME + ($brandCode == null ? 43 : $brandCode.hashCode());
        final Object $offlineCompanyCode = this.getOfflineCompanyCode();
        result = result * PRIME + ($offlineCompanyCode == null ? 43 : $offlineCompanyCode.hashCode());
        final Object $activeStoreOfflineCode = this.getActiveStoreOfflineCode();
        result = result * PRIME + ($activeStoreOfflineCode == null ? 43 : $activeStoreOfflineCode.hashCode());
        final Object $skus = this.getSkus();
        result = result * PRIME + ($skus == null ? 43 : $skus.hashCode());
        final Object $skuCate1s = this.getSkuCate1s();
        result = result * PRIME + ($skuCate1s == null ? 43 : $skuCate1s.hashCode());
        final Object $skuCate2s = this.getSkuCate2s();
        result = result * PRIME + ($skuCate2s == null ? 43 : $skuCate2s.hashCode());
        final Object $skuCate3s = this.getSkuCate3s();
        result = result * PRIME + ($skuCate3s == null ? 43 : $skuCate3s.hashCode());
        final Object $skuBrands = this.getSkuBrands();
        result = result * PRIME + ($skuBrands == null ? 43 : $skuBrands.hashCode());
        final Object $skuPropertyValues = this.getSkuPropertyValues();
        result = result * PRIME + ($skuPropertyValues == null ? 43 : $skuPropertyValues.hashCode());
        final Object $skuSpces = this.getSkuSpces();
        result = result * PRIME + ($skuSpces == null ? 43 : $skuSpces.hashCode());
        // These are the last terms. A field appended after them leaves the arithmetic for earlier
        // fields unchanged but multiplies the whole accumulated value by 59 once more, so every
        // hash changes.
        final Object $expiringIntegral = this.getExpiringIntegral();
        result = result * PRIME + ($expiringIntegral == null ? 43 : $expiringIntegral.hashCode());
        final Object $expiringIntegralTime = this.getExpiringIntegralTime();
        result = result * PRIME + ($expiringIntegralTime == null ? 43 : $expiringIntegralTime.hashCode());
        // The result can be any int, including negative values and 0. Code that turns it into an
        // array index must map negatives into range, for example with Math.floorMod, rather than
        // using the plain % operator.
        return result;
    }
}
