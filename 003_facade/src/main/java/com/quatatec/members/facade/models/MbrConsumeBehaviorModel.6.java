package com.quatatec.members.facade.models;

import javax.persistence.Table;

/**
 * Persistence mapping to table t_mbr_consume_behavior. This class declares no state of its own.
 * Every value it compares is reached through inherited getters.
 */
@Table(name = "t_mbr_consume_behavior")
public class MbrConsumeBehaviorModel extends BaseModel {

    /**
     * Value equality across every getter listed below, 209 values in all, in a fixed order. It
     * returns false at the first pair that differs. The order affects only how much work is done,
     * never the result. Two objects compare equal only when every pair matches, including the
     * timestamps and the digest near the end. So two copies of one row loaded before and after an
     * update are not equal. The values are read through getters, not fields. A subclass that
     * overrides a getter therefore changes what is compared here. Only these values take part. No
     * super.equals call is made, so any other state the object holds is ignored.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut. An object compared with itself returns true at once, skipping up to
        // 209 getter pairs.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without reaching the
        // getters. This test also accepts subclasses; the line 14 check is what narrows that when
        // needed.
        if (!(o instanceof MbrConsumeBehaviorModel)) return false;
        // Safe after the instanceof test above. The cast cannot throw here.
        MbrConsumeBehaviorModel other = (MbrConsumeBehaviorModel) o;
        // The check runs as other.canEqual(this), not this.canEqual(other). This is what keeps
        // equality symmetric when subclasses exist. Suppose a subclass overrides canEqual to
        // accept only its own type. Then base.equals(sub) fails here, just as sub.equals(base)
        // fails at its own instanceof test. Reversing the call would let one direction return true
        // and the other false.
        if (!other.canEqual(this)) return false;
        // The identity columns come first: the id, then sysCompanyId and brandId. Unequal objects
        // usually differ in these, so the method can return early. Moving them later would not
        // change any result, only how many getters run before a mismatch is found.
        Object this$mbrConsumeBehaviorId = this.getMbrConsumeBehaviorId();
        Object other$mbrConsumeBehaviorId = other.getMbrConsumeBehaviorId();
        // Null rule used by every pair below. Both null counts as a match. Exactly one null is a
        // mismatch. When this side is non-null, the comparison is delegated to that value's own
        // equals, so its type decides what "same" means. The id comes first. Records with
        // different ids, say 7 and 8, stop here after one comparison instead of 209.
        if (this$mbrConsumeBehaviorId == null ? other$mbrConsumeBehaviorId != null : !this$mbrConsumeBehaviorId.equals(other$mbrConsumeBehaviorId)) return false;
        Object this$sysCompanyId = this.getSysCompanyId();
        Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId)) return false;
        Object this$brandId = this.getBrandId();
        Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        // memberCode is compared independently of the id. Two objects with the same id but
        // different member codes are unequal.
        Object this$memberCode = this.getMemberCode();
        Object other$memberCode = other.getMemberCode();
        if (this$memberCode == null ? other$memberCode != null : !this$memberCode.equals(other$memberCode)) return false;
        // Scalar figures are compared directly through their value types' equals. No rounding or
        // tolerance is applied. Two numerically close values that their type's equals treats as
        // different make the objects unequal.
        Object this$consumeDiscount = this.getConsumeDiscount();
        Object other$consumeDiscount = other.getConsumeDiscount();
        if (this$consumeDiscount == null ? other$consumeDiscount != null : !this$consumeDiscount.equals(other$consumeDiscount)) return false;
        Object this$consumeNumber = this.getConsumeNumber();
        Object other$consumeNumber = other.getConsumeNumber();
        if (this$consumeNumber == null ? other$consumeNumber != null : !this$consumeNumber.equals(other$consumeNumber)) return false;
        Object this$highestNumber = this.getHighestNumber();
        Object other$highestNumber = other.getHighestNumber();
        if (this$highestNumber == null ? other$highestNumber != null : !this$highestNumber.equals(other$highestNumber)) return false;
        Object this$consumeChannelRate = this.getConsumeChannelRate();
        Object other$consumeChannelRate = other.getConsumeChannelRate();
        if (this$consumeChannelRate == null ? other$consumeChannelRate != null : !this$consumeChannelRate.equals(other$consumeChannelRate)) return false;
        Object this$price = this.getPrice();
        Object other$price = other.getPrice();
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
        Object this$groupNewMember = this.getGroupNewMember();
        Object other$groupNewMember = other.getGroupNewMember();
        if (this$groupNewMember == null ? other$groupNewMember != null : !this$groupNewMember.equals(other$groupNewMember)) return false;
        Object this$memberLiveness = this.getMemberLiveness();
        Object other$memberLiveness = other.getMemberLiveness();
        if (this$memberLiveness == null ? other$memberLiveness != null : !this$memberLiveness.equals(other$memberLiveness)) return false;
        // Start of seven parallel series. Each series is an "All" value followed by numbered slots
        // 1 through 24. The series are consumeAmount, consumeNumber, refundAmount, refundNumber,
        // pctAmount, discountRate and aprNumber. Each series adds 25 comparisons, 175 in total.
        // Slots are matched by index only. Slot 3 here is compared only with slot 3 of the other
        // object. The same values shifted by one slot make the objects unequal.
        Object this$consumeAmountAll = this.getConsumeAmountAll();
        Object other$consumeAmountAll = other.getConsumeAmountAll();
        if (this$consumeAmountAll == null ? other$consumeAmountAll != null : !this$consumeAmountAll.equals(other$consumeAmountAll)) return false;
        // The "All" value and the numbered slots are compared separately. No sum is checked
        // against another. Two objects whose slots match but whose "All" differs are unequal, and
        // the reverse also holds.
        Object this$consumeAmount1 = this.getConsumeAmount1();
        Object other$consumeAmount1 = other.getConsumeAmount1();
        if (this$consumeAmount1 == null ? other$consumeAmount1 != null : !this$consumeAmount1.equals(other$consumeAmount1)) return false;
        Object this$consumeAmount2 = this.getConsumeAmount2();
        Object other$consumeAmount2 = other.getConsumeAmount2();
        if (this$consumeAmount2 == null ? other$consumeAmount2 != null : !this$consumeAmount2.equals(other$consumeAmount2)) return false;
        Object this$consumeAmount3 = this.getConsumeAmount3();
        Object other$consumeAmount3 = other.getConsumeAmount3();
        if (this$consumeAmount3 == null ? other$consumeAmount3 != null : !this$consumeAmount3.equals(other$consumeAmount3)) return false;
        Object this$consumeAmount4 = this.getConsumeAmount4();
        Object other$consumeAmount4 = other.getConsumeAmount4();
        if (this$consumeAmount4 == null ? other$consumeAmount4 != null : !this$consumeAmount4.equals(other$consumeAmount4)) return false;
        Object this$consumeAmount5 = this.getConsumeAmount5();
        Object other$consumeAmount5 = other.getConsumeAmount5();
        if (this$consumeAmount5 == null ? other$consumeAmount5 != null : !this$consumeAmount5.equals(other$consumeAmount5)) return false;
        Object this$consumeAmount6 = this.getConsumeAmount6();
        Object other$consumeAmount6 = other.getConsumeAmount6();
        if (this$consumeAmount6 == null ? other$consumeAmount6 != null : !this$consumeAmount6.equals(other$consumeAmount6)) return false;
        Object this$consumeAmount7 = this.getConsumeAmount7();
        Object other$consumeAmount7 = other.getConsumeAmount7();
        if (this$consumeAmount7 == null ? other$consumeAmount7 != null : !this$consumeAmount7.equals(other$consumeAmount7)) return false;
        Object this$consumeAmount8 = this.getConsumeAmount8();
        Object other$consumeAmount8 = other.getConsumeAmount8();
        if (this$consumeAmount8 == null ? other$consumeAmount8 != null : !this$consumeAmount8.equals(other$consumeAmount8)) return false;
        Object this$consumeAmount9 = this.getConsumeAmount9();
        Object other$consumeAmount9 = other.getConsumeAmount9();
        if (this$consumeAmount9 == null ? other$consumeAmount9 != null : !this$consumeAmount9.equals(other$consumeAmount9)) return false;
        Object this$consumeAmount10 = this.getConsumeAmount10();
        Object other$consumeAmount10 = other.getConsumeAmount10();
        if (this$consumeAmount10 == null ? other$consumeAmount10 != null : !this$consumeAmount10.equals(other$consumeAmount10)) return false;
        Object this$consumeAmount11 = this.getConsumeAmount11();
        Object other$consumeAmount11 = other.getConsumeAmount11();
        if (this$consumeAmount11 == null ? other$consumeAmount11 != null : !this$consumeAmount11.equals(other$consumeAmount11)) return false;
        Object this$consumeAmount12 = this.getConsumeAmount12();
        Object other$consumeAmount12 = other.getConsumeAmount12();
        if (this$consumeAmount12 == null ? other$consumeAmount12 != null : !this$consumeAmount12.equals(other$consumeAmount12)) return false;
        Object this$consumeAmount13 = this.getConsumeAmount13();
        Object other$consumeAmount13 = other.getConsumeAmount13();
        if (this$consumeAmount13 == null ? other$consumeAmount13 != null : !this$consumeAmount13.equals(other$consumeAmount13)) return false;
        Object this$consumeAmount14 = this.getConsumeAmount14();
        Object other$consumeAmount14 = other.getConsumeAmount14();
        if (this$consumeAmount14 == null ? other$consumeAmount14 != null : !this$consumeAmount14.equals(other$consumeAmount14)) return false;
        Object this$consumeAmount15 = this.getConsumeAmount15();
        Object other$consumeAmount15 = other.getConsumeAmount15();
        if (this$consumeAmount15 == null ? other$consumeAmount15 != null : !this$consumeAmount15.equals(other$consumeAmount15)) return false;
        Object this$consumeAmount16 = this.getConsumeAmount16();
        Object other$consumeAmount16 = other.getConsumeAmount16();
        if (this$consumeAmount16 == null ? other$consumeAmount16 != null : !this$consumeAmount16.equals(other$consumeAmount16)) return false;
        Object this$consumeAmount17 = this.getConsumeAmount17();
        Object other$consumeAmount17 = other.getConsumeAmount17();
        if (this$consumeAmount17 == null ? other$consumeAmount17 != null : !this$consumeAmount17.equals(other$consumeAmount17)) return false;
        Object this$consumeAmount18 = this.getConsumeAmount18();
        Object other$consumeAmount18 = other.getConsumeAmount18();
        if (this$consumeAmount18 == null ? other$consumeAmount18 != null : !this$consumeAmount18.equals(other$consumeAmount18)) return false;
        Object this$consumeAmount19 = this.getConsumeAmount19();
        Object other$consumeAmount19 = other.getConsumeAmount19();
        if (this$consumeAmount19 == null ? other$consumeAmount19 != null : !this$consumeAmount19.equals(other$consumeAmount19)) return false;
        Object this$consumeAmount20 = this.getConsumeAmount20();
        Object other$consumeAmount20 = other.getConsumeAmount20();
        if (this$consumeAmount20 == null ? other$consumeAmount20 != null : !this$consumeAmount20.equals(other$consumeAmount20)) return false;
        Object this$consumeAmount21 = this.getConsumeAmount21();
        Object other$consumeAmount21 = other.getConsumeAmount21();
        if (this$consumeAmount21 == null ? other$consumeAmount21 != null : !this$consumeAmount21.equals(other$consumeAmount21)) return false;
        Object this$consumeAmount22 = this.getConsumeAmount22();
        Object other$consumeAmount22 = other.getConsumeAmount22();
        if (this$consumeAmount22 == null ? other$consumeAmount22 != null : !this$consumeAmount22.equals(other$consumeAmount22)) return false;
        Object this$consumeAmount23 = this.getConsumeAmount23();
        Object other$consumeAmount23 = other.getConsumeAmount23();
        if (this$consumeAmount23 == null ? other$consumeAmount23 != null : !this$consumeAmount23.equals(other$consumeAmount23)) return false;
        Object this$consumeAmount24 = this.getConsumeAmount24();
        Object other$consumeAmount24 = other.getConsumeAmount24();
        if (this$consumeAmount24 == null ? other$consumeAmount24 != null : !this$consumeAmount24.equals(other$consumeAmount24)) return false;
        // Second series: consumeNumberAll, then consumeNumber1 to consumeNumber24. It follows the
        // same index-by-index rule as the amounts above. A new slot added to any series must be
        // compared here in every series that gets it, or equality will silently ignore it.
        Object this$consumeNumberAll = this.getConsumeNumberAll();
        Object other$consumeNumberAll = other.getConsumeNumberAll();
        if (this$consumeNumberAll == null ? other$consumeNumberAll != null : !this$consumeNumberAll.equals(other$consumeNumberAll)) return false;
        Object this$consumeNumber1 = this.getConsumeNumber1();
        Object other$consumeNumber1 = other.getConsumeNumber1();
        if (this$consumeNumber1 == null ? other$consumeNumber1 != null : !this$consumeNumber1.equals(other$consumeNumber1)) return false;
        Object this$consumeNumber2 = this.getConsumeNumber2();
        Object other$consumeNumber2 = other.getConsumeNumber2();
        if (this$consumeNumber2 == null ? other$consumeNumber2 != null : !this$consumeNumber2.equals(other$consumeNumber2)) return false;
        Object this$consumeNumber3 = this.getConsumeNumber3();
        Object other$consumeNumber3 = other.getConsumeNumber3();
        if (this$consumeNumber3 == null ? other$consumeNumber3 != null : !this$consumeNumber3.equals(other$consumeNumber3)) return false;
        Object this$consumeNumber4 = this.getConsumeNumber4();
        Object other$consumeNumber4 = other.getConsumeNumber4();
        if (this$consumeNumber4 == null ? other$consumeNumber4 != null : !this$consumeNumber4.equals(other$consumeNumber4)) return false;
        Object this$consumeNumber5 = this.getConsumeNumber5();
        Object other$consumeNumber5 = other.getConsumeNumber5();
        if (this$consumeNumber5 == null ? other$consumeNumber5 != null : !this$consumeNumber5.equals(other$consumeNumber5)) return false;
        Object this$consumeNumber6 = this.getConsumeNumber6();
        Object other$consumeNumber6 = other.getConsumeNumber6();
        if (this$consumeNumber6 == null ? other$consumeNumber6 != null : !this$consumeNumber6.equals(other$consumeNumber6)) return false;
        Object this$consumeNumber7 = this.getConsumeNumber7();
        Object other$consumeNumber7 = other.getConsumeNumber7();
        if (this$consumeNumber7 == null ? other$consumeNumber7 != null : !this$consumeNumber7.equals(other$consumeNumber7)) return false;
        Object this$consumeNumber8 = this.getConsumeNumber8();
        Object other$consumeNumber8 = other.getConsumeNumber8();
        if (this$consumeNumber8 == null ? other$consumeNumber8 != null : !this$consumeNumber8.equals(other$consumeNumber8)) return false;
        Object this$consumeNumber9 = this.getConsumeNumber9();
        Object other$consumeNumber9 = other.getConsumeNumber9();
        if (this$consumeNumber9 == null ? other$consumeNumber9 != null : !this$consumeNumber9.equals(other$consumeNumber9)) return false;
        Object this$consumeNumber10 = this.getConsumeNumber10();
        Object other$consumeNumber10 = other.getConsumeNumber10();
        if (this$consumeNumber10 == null ? other$consumeNumber10 != null : !this$consumeNumber10.equals(other$consumeNumber10)) return false;
        Object this$consumeNumber11 = this.getConsumeNumber11();
        Object other$consumeNumber11 = other.getConsumeNumber11();
        if (this$consumeNumber11 == null ? other$consumeNumber11 != null : !this$consumeNumber11.equals(other$consumeNumber11)) return false;
        Object this$consumeNumber12 = this.getConsumeNumber12();
        Object other$consumeNumber12 = other.getConsumeNumber12();
        if (this$consumeNumber12 == null ? other$consumeNumber12 != null : !this$consumeNumber12.equals(other$consumeNumber12)) return false;
        Object this$consumeNumber13 = this.getConsumeNumber13();
        Object other$consumeNumber13 = other.getConsumeNumber13();
        if (this$consumeNumber13 == null ? other$consumeNumber13 != null : !this$consumeNumber13.equals(other$consumeNumber13)) return false;
        Object this$consumeNumber14 = this.getConsumeNumber14();
        Object other$consumeNumber14 = other.getConsumeNumber14();
        if (this$consumeNumber14 == null ? other$consumeNumber14 != null : !this$consumeNumber14.equals(other$consumeNumber14)) return false;
        Object this$consumeNumber15 = this.getConsumeNumber15();
        Object other$consumeNumber15 = other.getConsumeNumber15();
        if (this$consumeNumber15 == null ? other$consumeNumber15 != null : !this$consumeNumber15.equals(other$consumeNumber15)) return false;
        Object this$consumeNumber16 = this.getConsumeNumber16();
        Object other$consumeNumber16 = other.getConsumeNumber16();
        if (this$consumeNumber16 == null ? other$consumeNumber16 != null : !this$consumeNumber16.equals(other$consumeNumber16)) return false;
        Object this$consumeNumber17 = this.getConsumeNumber17();
        Object other$consumeNumber17 = other.getConsumeNumber17();
        if (this$consumeNumber17 == null ? other$consumeNumber17 != null : !this$consumeNumber17.equals(other$consumeNumber17)) return false;
        Object this$consumeNumber18 = this.getConsumeNumber18();
        Object other$consumeNumber18 = other.getConsumeNumber18();
        if (this$consumeNumber18 == null ? other$consumeNumber18 != null : !this$consumeNumber18.equals(other$consumeNumber18)) return false;
        Object this$consumeNumber19 = this.getConsumeNumber19();
        Object other$consumeNumber19 = other.getConsumeNumber19();
        if (this$consumeNumber19 == null ? other$consumeNumber19 != null : !this$consumeNumber19.equals(other$consumeNumber19)) return false;
        Object this$consumeNumber20 = this.getConsumeNumber20();
        Object other$consumeNumber20 = other.getConsumeNumber20();
        if (this$consumeNumber20 == null ? other$consumeNumber20 != null : !this$consumeNumber20.equals(other$consumeNumber20)) return false;
        Object this$consumeNumber21 = this.getConsumeNumber21();
        Object other$consumeNumber21 = other.getConsumeNumber21();
        if (this$consumeNumber21 == null ? other$consumeNumber21 != null : !this$consumeNumber21.equals(other$consumeNumber21)) return false;
        Object this$consumeNumber22 = this.getConsumeNumber22();
        Object other$consumeNumber22 = other.getConsumeNumber22();
        if (this$consumeNumber22 == null ? other$consumeNumber22 != null : !this$consumeNumber22.equals(other$consumeNumber22)) return false;
        Object this$consumeNumber23 = this.getConsumeNumber23();
        Object other$consumeNumber23 = other.getConsumeNumber23();
        if (this$consumeNumber23 == null ? other$consumeNumber23 != null : !this$consumeNumber23.equals(other$consumeNumber23)) return false;
        Object this$consumeNumber24 = this.getConsumeNumber24();
        Object other$consumeNumber24 = other.getConsumeNumber24();
        if (this$consumeNumber24 == null ? other$consumeNumber24 != null : !this$consumeNumber24.equals(other$consumeNumber24)) return false;
        // Third series: refundAmountAll and refundAmount1 to refundAmount24. It is compared the
        // same way, slot by slot, with null matching only null.
        Object this$refundAmountAll = this.getRefundAmountAll();
        Object other$refundAmountAll = other.getRefundAmountAll();
        if (this$refundAmountAll == null ? other$refundAmountAll != null : !this$refundAmountAll.equals(other$refundAmountAll)) return false;
        Object this$refundAmount1 = this.getRefundAmount1();
        Object other$refundAmount1 = other.getRefundAmount1();
        if (this$refundAmount1 == null ? other$refundAmount1 != null : !this$refundAmount1.equals(other$refundAmount1)) return false;
        Object this$refundAmount2 = this.getRefundAmount2();
        Object other$refundAmount2 = other.getRefundAmount2();
        if (this$refundAmount2 == null ? other$refundAmount2 != null : !this$refundAmount2.equals(other$refundAmount2)) return false;
        Object this$refundAmount3 = this.getRefundAmount3();
        Object other$refundAmount3 = other.getRefundAmount3();
        if (this$refundAmount3 == null ? other$refundAmount3 != null : !this$refundAmount3.equals(other$refundAmount3)) return false;
        Object this$refundAmount4 = this.getRefundAmount4();
        Object other$refundAmount4 = other.getRefundAmount4();
        if (this$refundAmount4 == null ? other$refundAmount4 != null : !this$refundAmount4.equals(other$refundAmount4)) return false;
        Object this$refundAmount5 = this.getRefundAmount5();
        Object other$refundAmount5 = other.getRefundAmount5();
        if (this$refundAmount5 == null ? other$refundAmount5 != null : !this$refundAmount5.equals(other$refundAmount5)) return false;
        Object this$refundAmount6 = this.getRefundAmount6();
        Object other$refundAmount6 = other.getRefundAmount6();
        if (this$refundAmount6 == null ? other$refundAmount6 != null : !this$refundAmount6.equals(other$refundAmount6)) return false;
        Object this$refundAmount7 = this.getRefundAmount7();
        Object other$refundAmount7 = other.getRefundAmount7();
        if (this$refundAmount7 == null ? other$refundAmount7 != null : !this$refundAmount7.equals(other$refundAmount7)) return false;
        Object this$refundAmount8 = this.getRefundAmount8();
        Object other$refundAmount8 = other.getRefundAmount8();
        if (this$refundAmount8 == null ? other$refundAmount8 != null : !this$refundAmount8.equals(other$refundAmount8)) return false;
        Object this$refundAmount9 = this.getRefundAmount9();
        Object other$refundAmount9 = other.getRefundAmount9();
        if (this$refundAmount9 == null ? other$refundAmount9 != null : !this$refundAmount9.equals(other$refundAmount9)) return false;
        Object this$refundAmount10 = this.getRefundAmount10();
        Object other$refundAmount10 = other.getRefundAmount10();
        if (this$refundAmount10 == null ? other$refundAmount10 != null : !this$refundAmount10.equals(other$refundAmount10)) return false;
        Object this$refundAmount11 = this.getRefundAmount11();
        Object other$refundAmount11 = other.getRefundAmount11();
        if (this$refundAmount11 == null ? other$refundAmount11 != null : !this$refundAmount11.equals(other$refundAmount11)) return false;
        Object this$refundAmount12 = this.getRefundAmount12();
        Object other$refundAmount12 = other.getRefundAmount12();
        if (this$refundAmount12 == null ? other$refundAmount12 != null : !this$refundAmount12.equals(other$refundAmount12)) return false;
        Object this$refundAmount13 = this.getRefundAmount13();
        Object other$refundAmount13 = other.getRefundAmount13();
        if (this$refundAmount13 == null ? other$refundAmount13 != null : !this$refundAmount13.equals(other$refundAmount13)) return false;
        Object this$refundAmount14 = this.getRefundAmount14();
        Object other$refundAmount14 = other.getRefundAmount14();
        if (this$refundAmount14 == null ? other$refundAmount14 != null : !this$refundAmount14.equals(other$refundAmount14)) return false;
        Object this$refundAmount15 = this.getRefundAmount15();
        Object other$refundAmount15 = other.getRefundAmount15();
        if (this$refundAmount15 == null ? other$refundAmount15 != null : !this$refundAmount15.equals(other$refundAmount15)) return false;
        Object this$refundAmount16 = this.getRefundAmount16();
        Object other$refundAmount16 = other.getRefundAmount16();
        if (this$refundAmount16 == null ? other$refundAmount16 != null : !this$refundAmount16.equals(other$refundAmount16)) return false;
        Object this$refundAmount17 = this.getRefundAmount17();
        Object other$refundAmount17 = other.getRefundAmount17();
        if (this$refundAmount17 == null ? other$refundAmount17 != null : !this$refundAmount17.equals(other$refundAmount17)) return false;
        Object this$refundAmount18 = this.getRefundAmount18();
        Object other$refundAmount18 = other.getRefundAmount18();
        if (this$refundAmount18 == null ? other$refundAmount18 != null : !this$refundAmount18.equals(other$refundAmount18)) return false;
        Object this$refundAmount19 = this.getRefundAmount19();
        Object other$refundAmount19 = other.getRefundAmount19();
        if (this$refundAmount19 == null ? other$refundAmount19 != null : !this$refundAmount19.equals(other$refundAmount19)) return false;
        Object this$refundAmount20 = this.getRefundAmount20();
        Object other$refundAmount20 = other.getRefundAmount20();
        if (this$refundAmount20 == null ? other$refundAmount20 != null : !this$refundAmount20.equals(other$refundAmount20)) return false;
        Object this$refundAmount21 = this.getRefundAmount21();
        Object other$refundAmount21 = other.getRefundAmount21();
        if (this$refundAmount21 == null ? other$refundAmount21 != null : !this$refundAmount21.equals(other$refundAmount21)) return false;
        Object this$refundAmount22 = this.getRefundAmount22();
        Object other$refundAmount22 = other.getRefundAmount22();
        if (this$refundAmount22 == null ? other$refundAmount22 != null : !this$refundAmount22.equals(other$refundAmount22)) return false;
        Object this$refundAmount23 = this.getRefundAmount23();
        Object other$refundAmount23 = other.getRefundAmount23();
        if (this$refundAmount23 == null ? other$refundAmount23 != null : !this$refundAmount23.equals(other$refundAmount23)) return false;
        Object this$refundAmount24 = this.getRefundAmount24();
        Object other$refundAmount24 = other.getRefundAmount24();
        if (this$refundAmount24 == null ? other$refundAmount24 != null : !this$refundAmount24.equals(other$refundAmount24)) return false;
        // Fourth series: refundNumberAll and refundNumber1 to refundNumber24.
        Object this$refundNumberAll = this.getRefundNumberAll();
        Object other$refundNumberAll = other.getRefundNumberAll();
        if (this$refundNumberAll == null ? other$refundNumberAll != null : !this$refundNumberAll.equals(other$refundNumberAll)) return false;
        Object this$refundNumber1 = this.getRefundNumber1();
        Object other$refundNumber1 = other.getRefundNumber1();
        if (this$refundNumber1 == null ? other$refundNumber1 != null : !this$refundNumber1.equals(other$refundNumber1)) return false;
        Object this$refundNumber2 = this.getRefundNumber2();
        Object other$refundNumber2 = other.getRefundNumber2();
        if (this$refundNumber2 == null ? other$refundNumber2 != null : !this$refundNumber2.equals(other$refundNumber2)) return false;
        Object this$refundNumber3 = this.getRefundNumber3();
        Object other$refundNumber3 = other.getRefundNumber3();
        if (this$refundNumber3 == null ? other$refundNumber3 != null : !this$refundNumber3.equals(other$refundNumber3)) return false;
        Object this$refundNumber4 = this.getRefundNumber4();
        Object other$refundNumber4 = other.getRefundNumber4();
        if (this$refundNumber4 == null ? other$refundNumber4 != null : !this$refundNumber4.equals(other$refundNumber4)) return false;
        Object this$refundNumber5 = this.getRefundNumber5();
        Object other$refundNumber5 = other.getRefundNumber5();
        if (this$refundNumber5 == null ? other$refundNumber5 != null : !this$refundNumber5.equals(other$refundNumber5)) return false;
        Object this$refundNumber6 = this.getRefundNumber6();
        Object other$refundNumber6 = other.getRefundNumber6();
        if (this$refundNumber6 == null ? other$refundNumber6 != null : !this$refundNumber6.equals(other$refundNumber6)) return false;
        Object this$refundNumber7 = this.getRefundNumber7();
        Object other$refundNumber7 = other.getRefundNumber7();
        if (this$refundNumber7 == null ? other$refundNumber7 != null : !this$refundNumber7.equals(other$refundNumber7)) return false;
        Object this$refundNumber8 = this.getRefundNumber8();
        Object other$refundNumber8 = other.getRefundNumber8();
        if (this$refundNumber8 == null ? other$refundNumber8 != null : !this$refundNumber8.equals(other$refundNumber8)) return false;
        Object this$refundNumber9 = this.getRefundNumber9();
        Object other$refundNumber9 = other.getRefundNumber9();
        if (this$refundNumber9 == null ? other$refundNumber9 != null : !this$refundNumber9.equals(other$refundNumber9)) return false;
        Object this$refundNumber10 = this.getRefundNumber10();
        Object other$refundNumber10 = other.getRefundNumber10();
        if (this$refundNumber10 == null ? other$refundNumber10 != null : !this$refundNumber10.equals(other$refundNumber10)) return false;
        Object this$refundNumber11 = this.getRefundNumber11();
        Object other$refundNumber11 = other.getRefundNumber11();
        if (this$refundNumber11 == null ? other$refundNumber11 != null : !this$refundNumber11.equals(other$refundNumber11)) return false;
        Object this$refundNumber12 = this.getRefundNumber12();
        Object other$refundNumber12 = other.getRefundNumber12();
        if (this$refundNumber12 == null ? other$refundNumber12 != null : !this$refundNumber12.equals(other$refundNumber12)) return false;
        Object this$refundNumber13 = this.getRefundNumber13();
        Object other$refundNumber13 = other.getRefundNumber13();
        if (this$refundNumber13 == null ? other$refundNumber13 != null : !this$refundNumber13.equals(other$refundNumber13)) return false;
        Object this$refundNumber14 = this.getRefundNumber14();
        Object other$refundNumber14 = other.getRefundNumber14();
        if (this$refundNumber14 == null ? other$refundNumber14 != null : !this$refundNumber14.equals(other$refundNumber14)) return false;
        Object this$refundNumber15 = this.getRefundNumber15();
        Object other$refundNumber15 = other.getRefundNumber15();
        if (this$refundNumber15 == null ? other$refundNumber15 != null : !this$refundNumber15.equals(other$refundNumber15)) return false;
        Object this$refundNumber16 = this.getRefundNumber16();
        Object other$refundNumber16 = other.getRefundNumber16();
        if (this$refundNumber16 == null ? other$refundNumber16 != null : !this$refundNumber16.equals(other$refundNumber16)) return false;
        Object this$refundNumber17 = this.getRefundNumber17();
        Object other$refundNumber17 = other.getRefundNumber17();
        if (this$refundNumber17 == null ? other$refundNumber17 != null : !this$refundNumber17.equals(other$refundNumber17)) return false;
        Object this$refundNumber18 = this.getRefundNumber18();
        Object other$refundNumber18 = other.getRefundNumber18();
        if (this$refundNumber18 == null ? other$refundNumber18 != null : !this$refundNumber18.equals(other$refundNumber18)) return false;
        Object this$refundNumber19 = this.getRefundNumber19();
        Object other$refundNumber19 = other.getRefundNumber19();
        if (this$refundNumber19 == null ? other$refundNumber19 != null : !this$refundNumber19.equals(other$refundNumber19)) return false;
        Object this$refundNumber20 = this.getRefundNumber20();
        Object other$refundNumber20 = other.getRefundNumber20();
        if (this$refundNumber20 == null ? other$refundNumber20 != null : !this$refundNumber20.equals(other$refundNumber20)) return false;
        Object this$refundNumber21 = this.getRefundNumber21();
        Object other$refundNumber21 = other.getRefundNumber21();
        if (this$refundNumber21 == null ? other$refundNumber21 != null : !this$refundNumber21.equals(other$refundNumber21)) return false;
        Object this$refundNumber22 = this.getRefundNumber22();
        Object other$refundNumber22 = other.getRefundNumber22();
        if (this$refundNumber22 == null ? other$refundNumber22 != null : !this$refundNumber22.equals(other$refundNumber22)) return false;
        Object this$refundNumber23 = this.getRefundNumber23();
        Object other$refundNumber23 = other.getRefundNumber23();
        if (this$refundNumber23 == null ? other$refundNumber23 != null : !this$refundNumber23.equals(other$refundNumber23)) return false;
        Object this$refundNumber24 = this.getRefundNumber24();
        Object other$refundNumber24 = other.getRefundNumber24();
        if (this$refundNumber24 == null ? other$refundNumber24 != null : !this$refundNumber24.equals(other$refundNumber24)) return false;
        // Fifth series: pctAmountAll and pctAmount1 to pctAmount24.
        Object this$pctAmountAll = this.getPctAmountAll();
        Object other$pctAmountAll = other.getPctAmountAll();
        if (this$pctAmountAll == null ? other$pctAmountAll != null : !this$pctAmountAll.equals(other$pctAmountAll)) return false;
        Object this$pctAmount1 = this.getPctAmount1();
        Object other$pctAmount1 = other.getPctAmount1();
        if (this$pctAmount1 == null ? other$pctAmount1 != null : !this$pctAmount1.equals(other$pctAmount1)) return false;
        Object this$pctAmount2 = this.getPctAmount2();
        Object other$pctAmount2 = other.getPctAmount2();
        if (this$pctAmount2 == null ? other$pctAmount2 != null : !this$pctAmount2.equals(other$pctAmount2)) return false;
        Object this$pctAmount3 = this.getPctAmount3();
        Object other$pctAmount3 = other.getPctAmount3();
        if (this$pctAmount3 == null ? other$pctAmount3 != null : !this$pctAmount3.equals(other$pctAmount3)) return false;
        Object this$pctAmount4 = this.getPctAmount4();
        Object other$pctAmount4 = other.getPctAmount4();
        if (this$pctAmount4 == null ? other$pctAmount4 != null : !this$pctAmount4.equals(other$pctAmount4)) return false;
        Object this$pctAmount5 = this.getPctAmount5();
        Object other$pctAmount5 = other.getPctAmount5();
        if (this$pctAmount5 == null ? other$pctAmount5 != null : !this$pctAmount5.equals(other$pctAmount5)) return false;
        Object this$pctAmount6 = this.getPctAmount6();
        Object other$pctAmount6 = other.getPctAmount6();
        if (this$pctAmount6 == null ? other$pctAmount6 != null : !this$pctAmount6.equals(other$pctAmount6)) return false;
        Object this$pctAmount7 = this.getPctAmount7();
        Object other$pctAmount7 = other.getPctAmount7();
        if (this$pctAmount7 == null ? other$pctAmount7 != null : !this$pctAmount7.equals(other$pctAmount7)) return false;
        Object this$pctAmount8 = this.getPctAmount8();
        Object other$pctAmount8 = other.getPctAmount8();
        if (this$pctAmount8 == null ? other$pctAmount8 != null : !this$pctAmount8.equals(other$pctAmount8)) return false;
        Object this$pctAmount9 = this.getPctAmount9();
        Object other$pctAmount9 = other.getPctAmount9();
        if (this$pctAmount9 == null ? other$pctAmount9 != null : !this$pctAmount9.equals(other$pctAmount9)) return false;
        Object this$pctAmount10 = this.getPctAmount10();
        Object other$pctAmount10 = other.getPctAmount10();
        if (this$pctAmount10 == null ? other$pctAmount10 != null : !this$pctAmount10.equals(other$pctAmount10)) return false;
        Object this$pctAmount11 = this.getPctAmount11();
        Object other$pctAmount11 = other.getPctAmount11();
        if (this$pctAmount11 == null ? other$pctAmount11 != null : !this$pctAmount11.equals(other$pctAmount11)) return false;
        Object this$pctAmount12 = this.getPctAmount12();
        Object other$pctAmount12 = other.getPctAmount12();
        if (this$pctAmount12 == null ? other$pctAmount12 != null : !this$pctAmount12.equals(other$pctAmount12)) return false;
        Object this$pctAmount13 = this.getPctAmount13();
        Object other$pctAmount13 = other.getPctAmount13();
        if (this$pctAmount13 == null ? other$pctAmount13 != null : !this$pctAmount13.equals(other$pctAmount13)) return false;
        Object this$pctAmount14 = this.getPctAmount14();
        Object other$pctAmount14 = other.getPctAmount14();
        if (this$pctAmount14 == null ? other$pctAmount14 != null : !this$pctAmount14.equals(other$pctAmount14)) return false;
        Object this$pctAmount15 = this.getPctAmount15();
        Object other$pctAmount15 = other.getPctAmount15();
        if (this$pctAmount15 == null ? other$pctAmount15 != null : !this$pctAmount15.equals(other$pctAmount15)) return false;
        Object this$pctAmount16 = this.getPctAmount16();
        Object other$pctAmount16 = other.getPctAmount16();
        if (this$pctAmount16 == null ? other$pctAmount16 != null : !this$pctAmount16.equals(other$pctAmount16)) return false;
        Object this$pctAmount17 = this.getPctAmount17();
        Object other$pctAmount17 = other.getPctAmount17();
        if (this$pctAmount17 == null ? other$pctAmount17 != null : !this$pctAmount17.equals(other$pctAmount17)) return false;
        Object this$pctAmount18 = this.getPctAmount18();
        Object other$pctAmount18 = other.getPctAmount18();
        if (this$pctAmount18 == null ? other$pctAmount18 != null : !this$pctAmount18.equals(other$pctAmount18)) return false;
        Object this$pctAmount19 = this.getPctAmount19();
        Object other$pctAmount19 = other.getPctAmount19();
        if (this$pctAmount19 == null ? other$pctAmount19 != null : !this$pctAmount19.equals(other$pctAmount19)) return false;
        Object this$pctAmount20 = this.getPctAmount20();
        Object other$pctAmount20 = other.getPctAmount20();
        if (this$pctAmount20 == null ? other$pctAmount20 != null : !this$pctAmount20.equals(other$pctAmount20)) return false;
        Object this$pctAmount21 = this.getPctAmount21();
        Object other$pctAmount21 = other.getPctAmount21();
        if (this$pctAmount21 == null ? other$pctAmount21 != null : !this$pctAmount21.equals(other$pctAmount21)) return false;
        Object this$pctAmount22 = this.getPctAmount22();
        Object other$pctAmount22 = other.getPctAmount22();
        if (this$pctAmount22 == null ? other$pctAmount22 != null : !this$pctAmount22.equals(other$pctAmount22)) return false;
        Object this$pctAmount23 = this.getPctAmount23();
        Object other$pctAmount23 = other.getPctAmount23();
        if (this$pctAmount23 == null ? other$pctAmount23 != null : !this$pctAmount23.equals(other$pctAmount23)) return false;
        Object this$pctAmount24 = this.getPctAmount24();
        Object other$pctAmount24 = other.getPctAmount24();
        if (this$pctAmount24 == null ? other$pctAmount24 != null : !this$pctAmount24.equals(other$pctAmount24)) return false;
        // Sixth series: discountRateAll and discountRate1 to discountRate24. The rates are
        // compared exactly, with no tolerance, through their type's equals.
        Object this$discountRateAll = this.getDiscountRateAll();
        Object other$discountRateAll = other.getDiscountRateAll();
        if (this$discountRateAll == null ? other$discountRateAll != null : !this$discountRateAll.equals(other$discountRateAll)) return false;
        Object this$discountRate1 = this.getDiscountRate1();
        Object other$discountRate1 = other.getDiscountRate1();
        if (this$discountRate1 == null ? other$discountRate1 != null : !this$discountRate1.equals(other$discountRate1)) return false;
        Object this$discountRate2 = this.getDiscountRate2();
        Object other$discountRate2 = other.getDiscountRate2();
        if (this$discountRate2 == null ? other$discountRate2 != null : !this$discountRate2.equals(other$discountRate2)) return false;
        Object this$discountRate3 = this.getDiscountRate3();
        Object other$discountRate3 = other.getDiscountRate3();
        if (this$discountRate3 == null ? other$discountRate3 != null : !this$discountRate3.equals(other$discountRate3)) return false;
        Object this$discountRate4 = this.getDiscountRate4();
        Object other$discountRate4 = other.getDiscountRate4();
        if (this$discountRate4 == null ? other$discountRate4 != null : !this$discountRate4.equals(other$discountRate4)) return false;
        Object this$discountRate5 = this.getDiscountRate5();
        Object other$discountRate5 = other.getDiscountRate5();
        if (this$discountRate5 == null ? other$discountRate5 != null : !this$discountRate5.equals(other$discountRate5)) return false;
        Object this$discountRate6 = this.getDiscountRate6();
        Object other$discountRate6 = other.getDiscountRate6();
        if (this$discountRate6 == null ? other$discountRate6 != null : !this$discountRate6.equals(other$discountRate6)) return false;
        Object this$discountRate7 = this.getDiscountRate7();
        Object other$discountRate7 = other.getDiscountRate7();
        if (this$discountRate7 == null ? other$discountRate7 != null : !this$discountRate7.equals(other$discountRate7)) return false;
        Object this$discountRate8 = this.getDiscountRate8();
        Object other$discountRate8 = other.getDiscountRate8();
        if (this$discountRate8 == null ? other$discountRate8 != null : !this$discountRate8.equals(other$discountRate8)) return false;
        Object this$discountRate9 = this.getDiscountRate9();
        Object other$discountRate9 = other.getDiscountRate9();
        if (this$discountRate9 == null ? other$discountRate9 != null : !this$discountRate9.equals(other$discountRate9)) return false;
        Object this$discountRate10 = this.getDiscountRate10();
        Object other$discountRate10 = other.getDiscountRate10();
        if (this$discountRate10 == null ? other$discountRate10 != null : !this$discountRate10.equals(other$discountRate10)) return false;
        Object this$discountRate11 = this.getDiscountRate11();
        Object other$discountRate11 = other.getDiscountRate11();
        if (this$discountRate11 == null ? other$discountRate11 != null : !this$discountRate11.equals(other$discountRate11)) return false;
        Object this$discountRate12 = this.getDiscountRate12();
        Object other$discountRate12 = other.getDiscountRate12();
        if (this$discountRate12 == null ? other$discountRate12 != null : !this$discountRate12.equals(other$discountRate12)) return false;
        Object this$discountRate13 = this.getDiscountRate13();
        Object other$discountRate13 = other.getDiscountRate13();
        if (this$discountRate13 == null ? other$discountRate13 != null : !this$discountRate13.equals(other$discountRate13)) return false;
        Object this$discountRate14 = this.getDiscountRate14();
        Object other$discountRate14 = other.getDiscountRate14();
        if (this$discountRate14 == null ? other$discountRate14 != null : !this$discountRate14.equals(other$discountRate14)) return false;
        Object this$discountRate15 = this.getDiscountRate15();
        Object other$discountRate15 = other.getDiscountRate15();
        if (this$discountRate15 == null ? other$discountRate15 != null : !this$discountRate15.equals(other$discountRate15)) return false;
        Object this$discountRate16 = this.getDiscountRate16();
        Object other$discountRate16 = other.getDiscountRate16();
        if (this$discountRate16 == null ? other$discountRate16 != null : !this$discountRate16.equals(other$discountRate16)) return false;
        Object this$discountRate17 = this.getDiscountRate17();
        Object other$discountRate17 = other.getDiscountRate17();
        if (this$discountRate17 == null ? other$discountRate17 != null : !this$discountRate17.equals(other$discountRate17)) return false;
        Object this$discountRate18 = this.getDiscountRate18();
        Object other$discountRate18 = other.getDiscountRate18();
        if (this$discountRate18 == null ? other$discountRate18 != null : !this$discountRate18.equals(other$discountRate18)) return false;
        Object this$discountRate19 = this.getDiscountRate19();
        Object other$discountRate19 = other.getDiscountRate19();
        if (this$discountRate19 == null ? other$discountRate19 != null : !this$discountRate19.equals(other$discountRate19)) return false;
        Object this$discountRate20 = this.getDiscountRate20();
        Object other$discountRate20 = other.getDiscountRate20();
        if (this$discountRate20 == null ? other$discountRate20 != null : !this$discountRate20.equals(other$discountRate20)) return false;
        Object this$discountRate21 = this.getDiscountRate21();
        Object other$discountRate21 = other.getDiscountRate21();
        if (this$discountRate21 == null ? other$discountRate21 != null : !this$discountRate21.equals(other$discountRate21)) return false;
        Object this$discountRate22 = this.getDiscountRate22();
        Object other$discountRate22 = other.getDiscountRate22();
        if (this$discountRate22 == null ? other$discountRate22 != null : !this$discountRate22.equals(other$discountRate22)) return false;
        Object this$discountRate23 = this.getDiscountRate23();
        Object other$discountRate23 = other.getDiscountRate23();
        if (this$discountRate23 == null ? other$discountRate23 != null : !this$discountRate23.equals(other$discountRate23)) return false;
        Object this$discountRate24 = this.getDiscountRate24();
        Object other$discountRate24 = other.getDiscountRate24();
        if (this$discountRate24 == null ? other$discountRate24 != null : !this$discountRate24.equals(other$discountRate24)) return false;
        // Last series: aprNumberAll and aprNumber1 to aprNumber24. After this point the method has
        // compared 11 leading values plus 175 series values, 186 in all.
        Object this$aprNumberAll = this.getAprNumberAll();
        Object other$aprNumberAll = other.getAprNumberAll();
        if (this$aprNumberAll == null ? other$aprNumberAll != null : !this$aprNumberAll.equals(other$aprNumberAll)) return false;
        Object this$aprNumber1 = this.getAprNumber1();
        Object other$aprNumber1 = other.getAprNumber1();
        if (this$aprNumber1 == null ? other$aprNumber1 != null : !this$aprNumber1.equals(other$aprNumber1)) return false;
        Object this$aprNumber2 = this.getAprNumber2();
        Object other$aprNumber2 = other.getAprNumber2();
        if (this$aprNumber2 == null ? other$aprNumber2 != null : !this$aprNumber2.equals(other$aprNumber2)) return false;
        Object this$aprNumber3 = this.getAprNumber3();
        Object other$aprNumber3 = other.getAprNumber3();
        if (this$aprNumber3 == null ? other$aprNumber3 != null : !this$aprNumber3.equals(other$aprNumber3)) return false;
        Object this$aprNumber4 = this.getAprNumber4();
        Object other$aprNumber4 = other.getAprNumber4();
        if (this$aprNumber4 == null ? other$aprNumber4 != null : !this$aprNumber4.equals(other$aprNumber4)) return false;
        Object this$aprNumber5 = this.getAprNumber5();
        Object other$aprNumber5 = other.getAprNumber5();
        if (this$aprNumber5 == null ? other$aprNumber5 != null : !this$aprNumber5.equals(other$aprNumber5)) return false;
        Object this$aprNumber6 = this.getAprNumber6();
        Object other$aprNumber6 = other.getAprNumber6();
        if (this$aprNumber6 == null ? other$aprNumber6 != null : !this$aprNumber6.equals(other$aprNumber6)) return false;
        Object this$aprNumber7 = this.getAprNumber7();
        Object other$aprNumber7 = other.getAprNumber7();
        if (this$aprNumber7 == null ? other$aprNumber7 != null : !this$aprNumber7.equals(other$aprNumber7)) return false;
        Object this$aprNumber8 = this.getAprNumber8();
        Object other$aprNumber8 = other.getAprNumber8();
        if (this$aprNumber8 == null ? other$aprNumber8 != null : !this$aprNumber8.equals(other$aprNumber8)) return false;
        Object this$aprNumber9 = this.getAprNumber9();
        Object other$aprNumber9 = other.getAprNumber9();
        if (this$aprNumber9 == null ? other$aprNumber9 != null : !this$aprNumber9.equals(other$aprNumber9)) return false;
        Object this$aprNumber10 = this.getAprNumber10();
        Object other$aprNumber10 = other.getAprNumber10();
        if (this$aprNumber10 == null ? other$aprNumber10 != null : !this$aprNumber10.equals(other$aprNumber10)) return false;
        Object this$aprNumber11 = this.getAprNumber11();
        Object other$aprNumber11 = other.getAprNumber11();
        if (this$aprNumber11 == null ? other$aprNumber11 != null : !this$aprNumber11.equals(other$aprNumber11)) return false;
        Object this$aprNumber12 = this.getAprNumber12();
        Object other$aprNumber12 = other.getAprNumber12();
        if (this$aprNumber12 == null ? other$aprNumber12 != null : !this$aprNumber12.equals(other$aprNumber12)) return false;
        Object this$aprNumber13 = this.getAprNumber13();
        Object other$aprNumber13 = other.getAprNumber13();
        if (this$aprNumber13 == null ? other$aprNumber13 != null : !this$aprNumber13.equals(other$aprNumber13)) return false;
        Object this$aprNumber14 = this.getAprNumber14();
        Object other$aprNumber14 = other.getAprNumber14();
        if (this$aprNumber14 == null ? other$aprNumber14 != null : !this$aprNumber14.equals(other$aprNumber14)) return false;
        Object this$aprNumber15 = this.getAprNumber15();
        Object other$aprNumber15 = other.getAprNumber15();
        if (this$aprNumber15 == null ? other$aprNumber15 != null : !this$aprNumber15.equals(other$aprNumber15)) return false;
        Object this$aprNumber16 = this.getAprNumber16();
        Object other$aprNumber16 = other.getAprNumber16();
        if (this$aprNumber16 == null ? other$aprNumber16 != null : !this$aprNumber16.equals(other$aprNumber16)) return false;
        Object this$aprNumber17 = this.getAprNumber17();
        Object other$aprNumber17 = other.getAprNumber17();
        if (this$aprNumber17 == null ? other$aprNumber17 != null : !this$aprNumber17.equals(other$aprNumber17)) return false;
        Object this$aprNumber18 = this.getAprNumber18();
        Object other$aprNumber18 = other.getAprNumber18();
        if (this$aprNumber18 == null ? other$aprNumber18 != null : !this$aprNumber18.equals(other$aprNumber18)) return false;
        Object this$aprNumber19 = this.getAprNumber19();
        Object other$aprNumber19 = other.getAprNumber19();
        if (this$aprNumber19 == null ? other$aprNumber19 != null : !this$aprNumber19.equals(other$aprNumber19)) return false;
        Object this$aprNumber20 = this.getAprNumber20();
        Object other$aprNumber20 = other.getAprNumber20();
        if (this$aprNumber20 == null ? other$aprNumber20 != null : !this$aprNumber20.equals(other$aprNumber20)) return false;
        Object this$aprNumber21 = this.getAprNumber21();
        Object other$aprNumber21 = other.getAprNumber21();
        if (this$aprNumber21 == null ? other$aprNumber21 != null : !this$aprNumber21.equals(other$aprNumber21)) return false;
        Object this$aprNumber22 = this.getAprNumber22();
        Object other$aprNumber22 = other.getAprNumber22();
        if (this$aprNumber22 == null ? other$aprNumber22 != null : !this$aprNumber22.equals(other$aprNumber22)) return false;
        Object this$aprNumber23 = this.getAprNumber23();
        Object other$aprNumber23 = other.getAprNumber23();
        if (this$aprNumber23 == null ? other$aprNumber23 != null : !this$aprNumber23.equals(other$aprNumber23)) return false;
        Object this$aprNumber24 = this.getAprNumber24();
        Object other$aprNumber24 = other.getAprNumber24();
        if (this$aprNumber24 == null ? other$aprNumber24 != null : !this$aprNumber24.equals(other$aprNumber24)) return false;
        // The coupon counts are compared each on its own. No relation between the total and its
        // used, unused and past-due parts is checked. Objects with the same total but a different
        // split are unequal.
        Object this$couponTotalNumber = this.getCouponTotalNumber();
        Object other$couponTotalNumber = other.getCouponTotalNumber();
        if (this$couponTotalNumber == null ? other$couponTotalNumber != null : !this$couponTotalNumber.equals(other$couponTotalNumber)) return false;
        Object this$couponUseNumber = this.getCouponUseNumber();
        Object other$couponUseNumber = other.getCouponUseNumber();
        if (this$couponUseNumber == null ? other$couponUseNumber != null : !this$couponUseNumber.equals(other$couponUseNumber)) return false;
        Object this$couponUnusedNumber = this.getCouponUnusedNumber();
        Object other$couponUnusedNumber = other.getCouponUnusedNumber();
        if (this$couponUnusedNumber == null ? other$couponUnusedNumber != null : !this$couponUnusedNumber.equals(other$couponUnusedNumber)) return false;
        Object this$couponPastDueNumber = this.getCouponPastDueNumber();
        Object other$couponPastDueNumber = other.getCouponPastDueNumber();
        if (this$couponPastDueNumber == null ? other$couponPastDueNumber != null : !this$couponPastDueNumber.equals(other$couponPastDueNumber)) return false;
        // activity and task are compared through their own equals, whatever type the getters
        // return.
        Object this$activity = this.getActivity();
        Object other$activity = other.getActivity();
        if (this$activity == null ? other$activity != null : !this$activity.equals(other$activity)) return false;
        Object this$task = this.getTask();
        Object other$task = other.getTask();
        if (this$task == null ? other$task != null : !this$task.equals(other$task)) return false;
        // The first and last purchase times are compared exactly, through their types' equals.
        Object this$firstBuyTime = this.getFirstBuyTime();
        Object other$firstBuyTime = other.getFirstBuyTime();
        if (this$firstBuyTime == null ? other$firstBuyTime != null : !this$firstBuyTime.equals(other$firstBuyTime)) return false;
        Object this$lastBuyTime = this.getLastBuyTime();
        Object other$lastBuyTime = other.getLastBuyTime();
        if (this$lastBuyTime == null ? other$lastBuyTime != null : !this$lastBuyTime.equals(other$lastBuyTime)) return false;
        // updateTime is part of equality. Two snapshots of one record, identical except that one
        // was saved later, compare unequal. Code that tests for "same record" with equals will
        // treat them as different. Remove this pair before using equals to detect changes that
        // ignore timestamps.
        Object this$updateTime = this.getUpdateTime();
        Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime)) return false;
        // md5Value is compared like any other value. Two objects that agree on every other value
        // but carry different digests are unequal. Two objects with equal digests still go through
        // every other check.
        Object this$md5Value = this.getMd5Value();
        Object other$md5Value = other.getMd5Value();
        if (this$md5Value == null ? other$md5Value != null : !this$md5Value.equals(other$md5Value)) return false;
        // From here the external codes are compared: vipId, brandCode, offlineCompanyCode and
        // activeStoreOfflineCode. They are not checked against brandId or sysCompanyId above, so
        // each must match on its own.
        Object this$vipId = this.getVipId();
        Object other$vipId = other.getVipId();
        if (this$vipId == null ? other$vipId != null : !this$vipId.equals(other$vipId)) return false;
        Object this$brandCode = this.getBrandCode();
        Object other$brandCode = other.getBrandCode();
        if (this$brandCode == null ? other$brandCode != null : !this$brandCode.equals(other$brandCode)) return false;
        Object this$offlineCompanyCode = this.getOfflineCompanyCode();
        Object other$offlineCompanyCode = other.getOfflineCompanyCode();
        if (this$offlineCompanyCode == null ? other$offlineCompanyCode != null : !this$offlineCompanyCode.equals(other$offlineCompanyCode)) return false;
        Object this$activeStoreOfflineCode = this.getActiveStoreOfflineCode();
        Object other$activeStoreOfflineCode = other.getActiveStoreOfflineCode();
        if (this$activeStoreOfflineCode == null ? other$activeStoreOfflineCode != null : !this$activeStoreOfflineCode.equals(other$activeStoreOfflineCode)) return false;
        // The seven sku values are compared with their own equals. If these getters return
        // collections, element order and duplicates count as far as that collection type's equals
        // counts them.
        Object this$skus = this.getSkus();
        Object other$skus = other.getSkus();
        if (this$skus == null ? other$skus != null : !this$skus.equals(other$skus)) return false;
        Object this$skuCate1s = this.getSkuCate1s();
        Object other$skuCate1s = other.getSkuCate1s();
        if (this$skuCate1s == null ? other$skuCate1s != null : !this$skuCate1s.equals(other$skuCate1s)) return false;
        Object this$skuCate2s = this.getSkuCate2s();
        Object other$skuCate2s = other.getSkuCate2s();
        if (this$skuCate2s == null ? other$skuCate2s != null : !this$skuCate2s.equals(other$skuCate2s)) return false;
        Object this$skuCate3s = this.getSkuCate3s();
        Object other$skuCate3s = other.getSkuCate3s();
        if (this$skuCate3s == null ? other$skuCate3s != null : !this$skuCate3s.equals(other$skuCate3s)) return false;
        Object this$skuBrands = this.getSkuBrands();
        Object other$skuBrands = other.getSkuBrands();
        if (this$skuBrands == null ? other$skuBrands != null : !this$skuBrands.equals(other$skuBrands)) return false;
        Object this$skuPropertyValues = this.getSkuPropertyValues();
        Object other$skuPropertyValues = other.getSkuPropertyValues();
        if (this$skuPropertyValues == null ? other$skuPropertyValues != null : !this$skuPropertyValues.equals(other$skuPropertyValues)) return false;
        Object this$skuSpces = this.getSkuSpces();
        Object other$skuSpces = other.getSkuSpces();
        if (this$skuSpces == null ? other$skuSpces != null : !this$skuSpces.equals(other$skuSpces)) return false;
        // expiringIntegral and its time are compared separately. The same amount with a different
        // time, or the reverse, makes the objects unequal.
        Object this$expiringIntegral = this.getExpiringIntegral();
        Object other$expiringIntegral = other.getExpiringIntegral();
        if (this$expiringIntegral == null ? other$expiringIntegral != null : !this$expiringIntegral.equals(other$expiringIntegral)) return false;
        Object this$expiringIntegralTime = this.getExpiringIntegralTime();
        Object other$expiringIntegralTime = other.getExpiringIntegralTime();
        if (this$expiringIntegralTime == null ? other$expiringIntegralTime != null : !this$expiringIntegralTime.equals(other$expiringIntegralTime)) return false;
        // Reached only when all 209 pairs matched under the null rule above.
        return true;
    }

    /**
     * Hook for the canEqual pattern. A subclass that adds its own compared state must override
     * both this and equals. Otherwise a base instance and a subclass instance could report equal
     * while holding different data. A subclass that adds no compared state can leave this alone
     * and stay equal to base instances with the same values.
     */
    @Override
	protected boolean canEqual(final Object other) {
        // Accepts this class and every subclass. The caller above asks the other object, so a
        // narrower override in a subclass takes effect even when the base object's equals is the
        // one running.
        return other instanceof MbrConsumeBehaviorModel;
    }

}
