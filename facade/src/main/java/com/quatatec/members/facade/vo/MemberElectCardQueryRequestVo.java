/*
 * Holds three request inputs, a member code, a brand id and a sysCompanyId, as a mutable bean,
 * with getters and setters plus value-based equals, hashCode and toString over all three fields.
 * Only memberCode and brandId carry @NotNull, so sysCompanyId may be left null.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class MemberElectCardQueryRequestVo{
    @ApiModelProperty(value = "会员code",name = "memberCode",required = true)
    @NotNull
    private String memberCode;

    /**
     * 企业id
     */
    @ApiModelProperty(value = "企业id",name = "sysCompanyId",required = false)
    private Long sysCompanyId;

    /**
     * Required and non-null under validation, like memberCode.
     */
    @ApiModelProperty(value = "企业id",name = "brandId",required = true)
    @NotNull
    private Long brandId;

    public String getMemberCode() {
        return this.memberCode;
    }

    public Long getSysCompanyId() {
        return this.sysCompanyId;
    }

    public Long getBrandId() {
        return this.brandId;
    }

    public void setMemberCode(final String memberCode) {
        this.memberCode = memberCode;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    /**
     * Both objects must accept each other through canEqual; then memberCode, sysCompanyId and
     * brandId are compared null-safely in that order.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberElectCardQueryRequestVo)) return false;
        final MemberElectCardQueryRequestVo other = (MemberElectCardQueryRequestVo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$memberCode = this.getMemberCode();
        final Object other$memberCode = other.getMemberCode();
        if (this$memberCode == null ? other$memberCode != null : !this$memberCode.equals(other$memberCode))
            return false;
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MemberElectCardQueryRequestVo;
    }

    /**
     * With all three fields null the result is 1*59 + 43 = 102, then 102*59 + 43 = 6061, then
     * 6061*59 + 43 = 357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $memberCode = this.getMemberCode();
        result = result * PRIME + ($memberCode == null ? 43 : $memberCode.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return "MemberElectCardQueryRequestVo(memberCode=" + this.getMemberCode() + ", sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ")";
    }
}
