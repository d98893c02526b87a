/*
 * Holds one member code together with a last-highest amount, an overall consumption amount and
 * five consumption amounts distinguished by a numeric suffix, all as BigDecimal. It is a plain
 * mutable bean filled by setters and read by getters, and no value is validated or derived here.
 * equals, hashCode and toString all cover the same eight fields in the same order, so a field
 * change has to be made in all three.
 */
package com.quatatec.members.domain.model.dto;

import java.math.BigDecimal;

/*
 * 校验数据
 * */
public class MemberLevelUpRealTimeDTO {

    private String mbrMembersCode;

    /**
     * Boxed BigDecimal, so an amount that was never set stays null rather than zero, and code
     * doing arithmetic on it must handle null first.
     */
    private BigDecimal lastHighestAmount;

    private BigDecimal consumeAmountAll;

    /**
     * The numeric suffixes here and on the next four fields exist only in the names. Nothing in
     * this class ties them to a unit, orders them, or checks that they relate to consumeAmountAll.
     */
    private BigDecimal consumeAmount3;

    private BigDecimal consumeAmount6;

    private BigDecimal consumeAmount9;

    private BigDecimal consumeAmount12;

    private BigDecimal consumeAmount24;

    public String getMbrMembersCode() {
        return this.mbrMembersCode;
    }

    public BigDecimal getLastHighestAmount() {
        return this.lastHighestAmount;
    }

    public BigDecimal getConsumeAmountAll() {
        return this.consumeAmountAll;
    }

    public BigDecimal getConsumeAmount3() {
        return this.consumeAmount3;
    }

    public BigDecimal getConsumeAmount6() {
        return this.consumeAmount6;
    }

    public BigDecimal getConsumeAmount9() {
        return this.consumeAmount9;
    }

    public BigDecimal getConsumeAmount12() {
        return this.consumeAmount12;
    }

    public BigDecimal getConsumeAmount24() {
        return this.consumeAmount24;
    }

    public void setMbrMembersCode(final String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setLastHighestAmount(final BigDecimal lastHighestAmount) {
        this.lastHighestAmount = lastHighestAmount;
    }

    public void setConsumeAmountAll(final BigDecimal consumeAmountAll) {
        this.consumeAmountAll = consumeAmountAll;
    }

    public void setConsumeAmount3(final BigDecimal consumeAmount3) {
        this.consumeAmount3 = consumeAmount3;
    }

    public void setConsumeAmount6(final BigDecimal consumeAmount6) {
        this.consumeAmount6 = consumeAmount6;
    }

    public void setConsumeAmount9(final BigDecimal consumeAmount9) {
        this.consumeAmount9 = consumeAmount9;
    }

    public void setConsumeAmount12(final BigDecimal consumeAmount12) {
        this.consumeAmount12 = consumeAmount12;
    }

    public void setConsumeAmount24(final BigDecimal consumeAmount24) {
        this.consumeAmount24 = consumeAmount24;
    }

    /**
     * Compares the eight fields null-safely: two nulls match, while a null against a value does
     * not. The amounts are compared with BigDecimal.equals, which compares scale as well as value.
     * An amount of 10.0 in one object and 10.00 in the other therefore makes them unequal, even
     * though compareTo would report 0. canEqual is called on the other object so a subclass can
     * refuse equality while keeping it symmetric.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberLevelUpRealTimeDTO)) return false;
        final MemberLevelUpRealTimeDTO other = (MemberLevelUpRealTimeDTO) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$mbrMembersCode = this.getMbrMembersCode();
        final Object other$mbrMembersCode = other.getMbrMembersCode();
        if (this$mbrMembersCode == null ? other$mbrMembersCode != null : !this$mbrMembersCode.equals(other$mbrMembersCode))
            return false;
        final Object this$lastHighestAmount = this.getLastHighestAmount();
        final Object other$lastHighestAmount = other.getLastHighestAmount();
        if (this$lastHighestAmount == null ? other$lastHighestAmount != null : !this$lastHighestAmount.equals(other$lastHighestAmount))
            return false;
        final Object this$consumeAmountAll = this.getConsumeAmountAll();
        final Object other$consumeAmountAll = other.getConsumeAmountAll();
        if (this$consumeAmountAll == null ? other$consumeAmountAll != null : !this$consumeAmountAll.equals(other$consumeAmountAll))
            return false;
        final Object this$consumeAmount3 = this.getConsumeAmount3();
        final Object other$consumeAmount3 = other.getConsumeAmount3();
        if (this$consumeAmount3 == null ? other$consumeAmount3 != null : !this$consumeAmount3.equals(other$consumeAmount3))
            return false;
        final Object this$consumeAmount6 = this.getConsumeAmount6();
        final Object other$consumeAmount6 = other.getConsumeAmount6();
        if (this$consumeAmount6 == null ? other$consumeAmount6 != null : !this$consumeAmount6.equals(other$consumeAmount6))
            return false;
        final Object this$consumeAmount9 = this.getConsumeAmount9();
        final Object other$consumeAmount9 = other.getConsumeAmount9();
        if (this$consumeAmount9 == null ? other$consumeAmount9 != null : !this$consumeAmount9.equals(other$consumeAmount9))
            return false;
        final Object this$consumeAmount12 = this.getConsumeAmount12();
        final Object other$consumeAmount12 = other.getConsumeAmount12();
        if (this$consumeAmount12 == null ? other$consumeAmount12 != null : !this$consumeAmount12.equals(other$consumeAmount12))
            return false;
        final Object this$consumeAmount24 = this.getConsumeAmount24();
        final Object other$consumeAmount24 = other.getConsumeAmount24();
        if (this$consumeAmount24 == null ? other$consumeAmount24 != null : !this$consumeAmount24.equals(other$consumeAmount24))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields needs its own override accepting only its type, or a parent and
     * a child with matching values compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MemberLevelUpRealTimeDTO;
    }

    /**
     * Mirrors equals: each field adds to result as result times 59 plus its hash, or 43 for null.
     * With mbrMembersCode null the first step is 1*59+43 = 102. BigDecimal.hashCode also depends
     * on scale, so 10.0 and 10.00 hash differently, which keeps hashing consistent with equals.
     * All fields are mutable, so changing one after storing the object in a hash-based collection
     * breaks lookup; int overflow just wraps.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mbrMembersCode = this.getMbrMembersCode();
        result = result * PRIME + ($mbrMembersCode == null ? 43 : $mbrMembersCode.hashCode());
        final Object $lastHighestAmount = this.getLastHighestAmount();
        result = result * PRIME + ($lastHighestAmount == null ? 43 : $lastHighestAmount.hashCode());
        final Object $consumeAmountAll = this.getConsumeAmountAll();
        result = result * PRIME + ($consumeAmountAll == null ? 43 : $consumeAmountAll.hashCode());
        final Object $consumeAmount3 = this.getConsumeAmount3();
        result = result * PRIME + ($consumeAmount3 == null ? 43 : $consumeAmount3.hashCode());
        final Object $consumeAmount6 = this.getConsumeAmount6();
        result = result * PRIME + ($consumeAmount6 == null ? 43 : $consumeAmount6.hashCode());
        final Object $consumeAmount9 = this.getConsumeAmount9();
        result = result * PRIME + ($consumeAmount9 == null ? 43 : $consumeAmount9.hashCode());
        final Object $consumeAmount12 = this.getConsumeAmount12();
        result = result * PRIME + ($consumeAmount12 == null ? 43 : $consumeAmount12.hashCode());
        final Object $consumeAmount24 = this.getConsumeAmount24();
        result = result * PRIME + ($consumeAmount24 == null ? 43 : $consumeAmount24.hashCode());
        return result;
    }

    /**
     * Amounts print through BigDecimal.toString, which can switch to exponent notation, so
     * 0.0000001 appears as 1E-7. A null field prints as the text null.
     */
    @Override
    public String toString() {
        return "MemberLevelUpRealTimeDTO(mbrMembersCode=" + this.getMbrMembersCode() + ", lastHighestAmount=" + this.getLastHighestAmount() + ", consumeAmountAll=" + this.getConsumeAmountAll() + ", consumeAmount3=" + this.getConsumeAmount3() + ", consumeAmount6=" + this.getConsumeAmount6() + ", consumeAmount9=" + this.getConsumeAmount9() + ", consumeAmount12=" + this.getConsumeAmount12() + ", consumeAmount24=" + this.getConsumeAmount24() + ")";
    }
}
