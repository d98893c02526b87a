/*
 * Holds the filters for a member lookup. Company id and brand id carry @NotNull, so bean
 * validation rejects a request that lacks either one, but only when a validator actually checks
 * the object. Mobile number, openid, card code, unionid and a list of brand ids to search are
 * optional keys. The class is a plain mutable bean whose equals and hashCode are written out by
 * hand over the same seven fields, and canEqual lets a subclass refuse equality with this class.
 */
package com.quatatec.members.facade.ur.vo;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * Instances are mutable and hash over all their fields, so a query used as a map or set key must
 * not be changed afterwards, or it will no longer be found under its old hash code.
 */
public class UrMemberQueryRequestVo {



    //企业id
    @NotNull
    private Long sysCompanyId;
    //品牌id
    @NotNull
    private Long brandId;
    //会员手机号
    private String mobileTel;

    //会员wxOpenID
    private String wxOpenID;

    //    会员卡号
    private String cardCode;
    //微信unionid
    private String unionid;
    //查询的品牌id
    private List<Long> queryBrandIds;

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    /**
     * The property name ends in a capital ID (wxOpenID), unlike wxOpenId in UrMemberCardRequestVo.
     * Name-based copying between the two classes will not carry this value across.
     */
    public String getWxOpenID() {
        return wxOpenID;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    public void setMobileTel(final String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public void setWxOpenID(final String wxOpenID) {
        this.wxOpenID = wxOpenID;
    }

    public void setCardCode(final String cardCode) {
        this.cardCode = cardCode;
    }

    public void setUnionid(final String unionid) {
        this.unionid = unionid;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * equals and hashCode results.
     */
    public List<Long> getQueryBrandIds() {
        return queryBrandIds;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes the caller makes to that list
     * show up here too.
     */
    public void setQueryBrandIds(final List<Long> queryBrandIds) {
        this.queryBrandIds = queryBrandIds;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // The instanceof test also makes equals(null) return false before any field is read.
        if (!(o instanceof UrMemberQueryRequestVo)) return false;
        final UrMemberQueryRequestVo other = (UrMemberQueryRequestVo) o;
        // Checked in both directions so that a subclass overriding canEqual cannot compare equal
        // one way only.
        if (!other.canEqual(this)) return false;
        // Fields are read through the getters, so a subclass that overrides a getter changes what
        // is compared.
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        // A null field matches only another null; otherwise Long.equals needs the same type and
        // value, so 5L matches 5L.
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$mobileTel = this.getMobileTel();
        final Object other$mobileTel = other.getMobileTel();
        if (this$mobileTel == null ? other$mobileTel != null : !this$mobileTel.equals(other$mobileTel)) return false;
        final Object this$wxOpenID = this.getWxOpenID();
        final Object other$wxOpenID = other.getWxOpenID();
        if (this$wxOpenID == null ? other$wxOpenID != null : !this$wxOpenID.equals(other$wxOpenID)) return false;
        final Object this$cardCode = this.getCardCode();
        final Object other$cardCode = other.getCardCode();
        if (this$cardCode == null ? other$cardCode != null : !this$cardCode.equals(other$cardCode)) return false;
        final Object this$unionid = this.getUnionid();
        final Object other$unionid = other.getUnionid();
        if (this$unionid == null ? other$unionid != null : !this$unionid.equals(other$unionid)) return false;
        final Object this$queryBrandIds = this.getQueryBrandIds();
        final Object other$queryBrandIds = other.getQueryBrandIds();
        // List.equals compares elements in order, so brand ids [1, 2] and [2, 1] make two queries
        // unequal.
        if (this$queryBrandIds == null ? other$queryBrandIds != null : !this$queryBrandIds.equals(other$queryBrandIds)) return false;
        return true;
    }

    /**
     * Called from equals on the other object; a subclass can override it to return false against
     * plain instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof UrMemberQueryRequestVo;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal queries always hash alike. When every field
        // is null: 1 → 102 → 6061 → and so on, each step computing result * 59 + 43.
        final int PRIME = 59;
        int result = 1;
        final Object $sysCompanyId = this.getSysCompanyId();
        // With sysCompanyId = 5L, Long.hashCode gives 5, so result becomes 1 * 59 + 5 = 64 where a
        // null id would give 102.
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $mobileTel = this.getMobileTel();
        result = result * PRIME + ($mobileTel == null ? 43 : $mobileTel.hashCode());
        final Object $wxOpenID = this.getWxOpenID();
        result = result * PRIME + ($wxOpenID == null ? 43 : $wxOpenID.hashCode());
        final Object $cardCode = this.getCardCode();
        result = result * PRIME + ($cardCode == null ? 43 : $cardCode.hashCode());
        final Object $unionid = this.getUnionid();
        result = result * PRIME + ($unionid == null ? 43 : $unionid.hashCode());
        final Object $queryBrandIds = this.getQueryBrandIds();
        result = result * PRIME + ($queryBrandIds == null ? 43 : $queryBrandIds.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, for example mobileTel=null, because string
        // concatenation turns null into that text.
        return "UrMemberQueryRequestVo(sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", mobileTel=" + this.getMobileTel() + ", wxOpenID=" + this.getWxOpenID() + ", cardCode=" + this.getCardCode() + ", unionid=" + this.getUnionid() + ")";
    }
}
