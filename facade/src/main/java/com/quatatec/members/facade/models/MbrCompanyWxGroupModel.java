/*
 * Holds ids named for a company and a brand together with a string code and value pair, as a
 * mutable bean filled through setters and read through getters with no validation. Equality,
 * hashing and the text form all use the same five fields declared here and ignore anything
 * inherited from BaseModel.
 */
package com.quatatec.members.facade.models;

import java.io.Serializable;

/**
 * All five fields are Long or String, both of which are Serializable, so these fields do not stop
 * an instance from being serialized.
 */
public class MbrCompanyWxGroupModel extends BaseModel implements Serializable {

    private Long mbrCompanyWxGroupId ;
    private Long sysCompanyId ;
    private Long brandId ;
    private String groupCode ;
    private String groupValue ;

    public Long getMbrCompanyWxGroupId() {
        return mbrCompanyWxGroupId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupValue() {
        return groupValue;
    }

    public void setMbrCompanyWxGroupId(Long mbrCompanyWxGroupId) {
        this.mbrCompanyWxGroupId = mbrCompanyWxGroupId;
    }

    public void setSysCompanyId(Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupValue(String groupValue) {
        this.groupValue = groupValue;
    }

    /**
     * Returns false at the first field that differs, treating two nulls as equal; super.equals is
     * not called, so two instances can be equal while inherited state differs.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MbrCompanyWxGroupModel)) return false;
        final MbrCompanyWxGroupModel other = (MbrCompanyWxGroupModel) o;
        // Consulting the other side's canEqual keeps the relation symmetric if a subclass narrows
        // what it will compare equal to.
        if (!other.canEqual((Object) this)) return false;
        final Object this$mbrCompanyWxGroupId = this.getMbrCompanyWxGroupId();
        final Object other$mbrCompanyWxGroupId = other.getMbrCompanyWxGroupId();
        if (this$mbrCompanyWxGroupId == null ? other$mbrCompanyWxGroupId != null : !this$mbrCompanyWxGroupId.equals(other$mbrCompanyWxGroupId))
            return false;
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$groupCode = this.getGroupCode();
        final Object other$groupCode = other.getGroupCode();
        if (this$groupCode == null ? other$groupCode != null : !this$groupCode.equals(other$groupCode)) return false;
        final Object this$groupValue = this.getGroupValue();
        final Object other$groupValue = other.getGroupValue();
        if (this$groupValue == null ? other$groupValue != null : !this$groupValue.equals(other$groupValue))
            return false;
        return true;
    }

    /**
     * A subclass that overrides this to accept only its own type makes equals return false between
     * it and a plain MbrCompanyWxGroupModel.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MbrCompanyWxGroupModel;
    }

    /**
     * Each field is folded in as result * 59 + fieldHash, with 43 for null. With all five fields
     * null the steps are 102, 6061, 357642, 21100921 and finally 1244954382, which still fits in
     * an int; non-null hashes can overflow, and the wrap is harmless. Changing a field after
     * storing the object in a hash-based collection makes it unreachable there.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mbrCompanyWxGroupId = this.getMbrCompanyWxGroupId();
        result = result * PRIME + ($mbrCompanyWxGroupId == null ? 43 : $mbrCompanyWxGroupId.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $groupCode = this.getGroupCode();
        result = result * PRIME + ($groupCode == null ? 43 : $groupCode.hashCode());
        final Object $groupValue = this.getGroupValue();
        result = result * PRIME + ($groupValue == null ? 43 : $groupValue.hashCode());
        return result;
    }

    /**
     * Null fields print as the text null, so an unset id and a set one are easy to tell apart in
     * logs.
     */
    public String toString() {
        return "MbrCompanyWxGroupModel(mbrCompanyWxGroupId=" + this.getMbrCompanyWxGroupId() + ", sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", groupCode=" + this.getGroupCode() + ", groupValue=" + this.getGroupValue() + ")";
    }
}
