/*
 * Carries the lookup keys for a member-growth query: a company id, a brand id and a member code.
 * Equality, hashing and toString cover all three fields through their getters in the same order,
 * so two requests with equal keys can stand in for each other as map keys.
 */
package com.quatatec.members.facade.vo;

public class MemberGrowthShowRequestVO {

    /**
     * In equals, boxed Long ids are compared with Long.equals, which compares values, so two
     * separately created Long objects holding the same number still match.
     */
    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setSysCompanyId(Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    /**
     * Stops at the first mismatching field; null matches only null, and calling canEqual on the
     * other object keeps the relation symmetric for subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberGrowthShowRequestVO)) return false;
        MemberGrowthShowRequestVO other = (MemberGrowthShowRequestVO) o;
        if (!other.canEqual((Object) this)) return false;
        Object this$sysCompanyId = this.getSysCompanyId();
        Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        Object this$brandId = this.getBrandId();
        Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        Object this$memberCode = this.getMemberCode();
        Object other$memberCode = other.getMemberCode();
        if (this$memberCode == null ? other$memberCode != null : !this$memberCode.equals(other$memberCode))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MemberGrowthShowRequestVO;
    }

    /**
     * With all three fields null the result is ((1*59+43)*59+43)*59+43 = 357642. Setting any field
     * after the object is used as a hash key changes this value.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        Object $memberCode = this.getMemberCode();
        result = result * PRIME + ($memberCode == null ? 43 : $memberCode.hashCode());
        return result;
    }

    public String toString() {
        return "MemberGrowthShowRequestVO(sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", memberCode=" + this.getMemberCode() + ")";
    }
}
