/*
 * Holds six nullable response values, two Long scope ids, an Integer point count, a Long level id,
 * a level name and a balance kept as a string, in a mutable bean. Callers populate it through
 * setters and read it through getters; equals, hashCode and toString all go through the getters
 * and cover the same six fields in the same order, so equal instances hash alike.
 */
package com.quatatec.members.facade.vo;

public class MemberElectCardQueryResponseVo{
    /**
     * 企业id
     */
    private Long sysCompanyId;

    /**
     * Nullable like every other field here; nothing in this class requires it to be set.
     */
    private Long brandId;

    /**
     * 积分
     */
    private Integer point;

    /**
     * 会员等级id
     */
    private Long levelId;

    /**
     * 等级名称
     */
    private String levelName;
    /**
     * 余额
     */
    private String balance;


    public Long getSysCompanyId() {
        return this.sysCompanyId;
    }

    public Long getBrandId() {
        return this.brandId;
    }

    /**
     * Boxed Integer, so a missing point value (null) stays distinct from 0 in equals, hashCode and
     * toString.
     */
    public Integer getPoint() {
        return this.point;
    }

    public Long getLevelId() {
        return this.levelId;
    }

    public String getLevelName() {
        return this.levelName;
    }

    /**
     * Returns the balance exactly as it was set; no numeric parsing or rounding happens in this
     * class.
     */
    public String getBalance() {
        return this.balance;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    public void setPoint(final Integer point) {
        this.point = point;
    }

    public void setLevelId(final Long levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(final String levelName) {
        this.levelName = levelName;
    }

    /**
     * Stores the text unchanged, so "10.0" and "10.00" are different values here: equals reports
     * them unequal and they hash differently.
     */
    public void setBalance(final String balance) {
        this.balance = balance;
    }

    /**
     * Fields are compared null-safely in declaration order, returning false at the first
     * difference; canEqual lets a subclass refuse equality so the relation stays symmetric.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberElectCardQueryResponseVo)) return false;
        final MemberElectCardQueryResponseVo other = (MemberElectCardQueryResponseVo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$point = this.getPoint();
        final Object other$point = other.getPoint();
        if (this$point == null ? other$point != null : !this$point.equals(other$point)) return false;
        final Object this$levelId = this.getLevelId();
        final Object other$levelId = other.getLevelId();
        if (this$levelId == null ? other$levelId != null : !this$levelId.equals(other$levelId)) return false;
        final Object this$levelName = this.getLevelName();
        final Object other$levelName = other.getLevelName();
        if (this$levelName == null ? other$levelName != null : !this$levelName.equals(other$levelName)) return false;
        final Object this$balance = this.getBalance();
        final Object other$balance = other.getBalance();
        if (this$balance == null ? other$balance != null : !this$balance.equals(other$balance)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MemberElectCardQueryResponseVo;
    }

    /**
     * Each field is folded in as result * 59 + hash, with 43 for null; e.g. sysCompanyId = 1L and
     * brandId = 2L give 1*59 + 1 = 60, then 60*59 + 2 = 3542, and the remaining fields continue
     * from there, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $point = this.getPoint();
        result = result * PRIME + ($point == null ? 43 : $point.hashCode());
        final Object $levelId = this.getLevelId();
        result = result * PRIME + ($levelId == null ? 43 : $levelId.hashCode());
        final Object $levelName = this.getLevelName();
        result = result * PRIME + ($levelName == null ? 43 : $levelName.hashCode());
        final Object $balance = this.getBalance();
        result = result * PRIME + ($balance == null ? 43 : $balance.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field by name, with null shown as "null" and the balance shown as its
        // stored text.
        return "MemberElectCardQueryResponseVo(sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", point=" + this.getPoint() + ", levelId=" + this.getLevelId() + ", levelName=" + this.getLevelName() + ", balance=" + this.getBalance() + ")";
    }
}
