/*
 * Carries the filter for a member report: a SearchLongRange plus store, guide, company and brand
 * ids, each nullable and set only through plain setters. equals, hashCode and toString all read
 * the five fields through their getters in the same order (ranges, store, guide, company, brand).
 * Two instances are equal exactly when every field pair is equal or both are null, and equal
 * instances then hash alike. A new field has to be added to all three methods, or equal objects
 * could produce different hashes.
 */
package com.quatatec.members.facade.vo.qywx;

public class MemberReportVo {
    /**
     * Equality and hashing of the whole object depend on SearchLongRange's own equals and
     * hashCode, since this field is compared and hashed through them.
     */
    private SearchLongRange ranges;
    private Long openCardStoreId;
    private Long openCardGuideId;
    private Long sysCompanyId;
    private Long brandId;

    public SearchLongRange getRanges() {
        return this.ranges;
    }

    public Long getOpenCardStoreId() {
        return this.openCardStoreId;
    }

    public Long getOpenCardGuideId() {
        return this.openCardGuideId;
    }

    public Long getSysCompanyId() {
        return this.sysCompanyId;
    }

    public Long getBrandId() {
        return this.brandId;
    }

    public void setRanges(final SearchLongRange ranges) {
        this.ranges = ranges;
    }

    public void setOpenCardStoreId(final Long openCardStoreId) {
        this.openCardStoreId = openCardStoreId;
    }

    public void setOpenCardGuideId(final Long openCardGuideId) {
        this.openCardGuideId = openCardGuideId;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // A null argument fails this instanceof test, so equals(null) returns false without
        // reading any field.
        if (!(o instanceof MemberReportVo)) {
            return false;
        }
        final MemberReportVo other = (MemberReportVo) o;
        // Both sides must accept each other: o must be a MemberReportVo, and o's canEqual must
        // accept this, so a subclass that overrides canEqual to reject plain instances keeps
        // equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$ranges = this.getRanges();
        final Object other$ranges = other.getRanges();
        // Null-safe comparison: two nulls match, null against a value fails, otherwise the field's
        // equals decides; Long compares by value, so two distinct Long objects holding 5 are
        // equal.
        if (this$ranges == null ? other$ranges != null : !this$ranges.equals(other$ranges)) {
            return false;
        }
        final Object this$openCardStoreId = this.getOpenCardStoreId();
        final Object other$openCardStoreId = other.getOpenCardStoreId();
        if (this$openCardStoreId == null ? other$openCardStoreId != null : !this$openCardStoreId.equals(other$openCardStoreId)) {
            return false;
        }
        final Object this$openCardGuideId = this.getOpenCardGuideId();
        final Object other$openCardGuideId = other.getOpenCardGuideId();
        if (this$openCardGuideId == null ? other$openCardGuideId != null : !this$openCardGuideId.equals(other$openCardGuideId)) {
            return false;
        }
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId)) {
            return false;
        }
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) {
            return false;
        }
        return true;
    }

    /**
     * Subclasses that add state should override this to accept only their own type, which the
     * check in equals relies on.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MemberReportVo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $ranges = this.getRanges();
        // Each step multiplies by 59 and adds the field's hash, or 43 for null; with all five
        // fields null the result runs 102, 6061, 357642, 21100921, 1244954382.
        result = result * 59 + ($ranges == null ? 43 : $ranges.hashCode());
        final Object $openCardStoreId = this.getOpenCardStoreId();
        result = result * 59 + ($openCardStoreId == null ? 43 : $openCardStoreId.hashCode());
        final Object $openCardGuideId = this.getOpenCardGuideId();
        result = result * 59 + ($openCardGuideId == null ? 43 : $openCardGuideId.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * 59 + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * 59 + ($brandId == null ? 43 : $brandId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // ranges is printed through SearchLongRange's toString; null fields print as "null".
        return "MemberReportVo(ranges=" + this.getRanges() + ", openCardStoreId=" + this.getOpenCardStoreId() + ", openCardGuideId=" + this.getOpenCardGuideId() + ", sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ")";
    }
}
