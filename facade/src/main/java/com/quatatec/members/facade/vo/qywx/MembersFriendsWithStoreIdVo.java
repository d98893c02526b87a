/*
 * Carries a paged query for members, narrowed by company, brand, member codes and service store
 * ids. Four fields (company, brand, page number, page size) carry @NotNull, which is only checked
 * when a Bean Validation validator runs on the object; the setters and the other methods accept
 * null. equals, hashCode and toString walk the six fields in one order: company, brand, member
 * codes, service store ids, page number, page size. The fields are declared after the methods,
 * which changes nothing about how they are read.
 */
package com.quatatec.members.facade.vo.qywx;

import java.util.List;

import javax.validation.constraints.NotNull;

public class MembersFriendsWithStoreIdVo {
    /**
     * Required by validation; the annotation does not stop setSysCompanyId(null) from storing
     * null.
     */
    @NotNull
    private Long sysCompanyId;

    public Long getSysCompanyId() {
        return this.sysCompanyId;
    }

    public Long getBrandId() {
        return this.brandId;
    }

    public List<String> getMemberCodeList() {
        return this.memberCodeList;
    }

    public List<Long> getServiceStoreId() {
        return this.serviceStoreId;
    }

    public Integer getPageNum() {
        return this.pageNum;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    /**
     * The setter keeps the caller's list reference, so later changes to that list alter this
     * object's equality and hash; avoid mutating it while the object is a key in a hash map or
     * set.
     */
    public void setMemberCodeList(final List<String> memberCodeList) {
        this.memberCodeList = memberCodeList;
    }

    public void setServiceStoreId(final List<Long> serviceStoreId) {
        this.serviceStoreId = serviceStoreId;
    }

    public void setPageNum(final Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MembersFriendsWithStoreIdVo)) {
            return false;
        }
        final MembersFriendsWithStoreIdVo other = (MembersFriendsWithStoreIdVo) o;
        // Equality requires o to be this type and o.canEqual(this) to accept, keeping equals
        // symmetric against subclasses that narrow canEqual.
        if (!other.canEqual(this)) {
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
        final Object this$memberCodeList = this.getMemberCodeList();
        final Object other$memberCodeList = other.getMemberCodeList();
        // List equality is element by element in order, so codes ["A","B"] and ["B","A"] differ,
        // and an empty list is not equal to null.
        if (this$memberCodeList == null ? other$memberCodeList != null : !this$memberCodeList.equals(other$memberCodeList)) {
            return false;
        }
        final Object this$serviceStoreId = this.getServiceStoreId();
        final Object other$serviceStoreId = other.getServiceStoreId();
        if (this$serviceStoreId == null ? other$serviceStoreId != null : !this$serviceStoreId.equals(other$serviceStoreId)) {
            return false;
        }
        final Object this$pageNum = this.getPageNum();
        final Object other$pageNum = other.getPageNum();
        if (this$pageNum == null ? other$pageNum != null : !this$pageNum.equals(other$pageNum)) {
            return false;
        }
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MembersFriendsWithStoreIdVo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sysCompanyId = this.getSysCompanyId();
        // With all six fields null, the first five steps reach 1244954382 and the sixth
        // multiplication passes the int range; Java int arithmetic wraps silently, and equal
        // objects still get the same hash.
        result = result * 59 + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * 59 + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $memberCodeList = this.getMemberCodeList();
        result = result * 59 + ($memberCodeList == null ? 43 : $memberCodeList.hashCode());
        final Object $serviceStoreId = this.getServiceStoreId();
        result = result * 59 + ($serviceStoreId == null ? 43 : $serviceStoreId.hashCode());
        final Object $pageNum = this.getPageNum();
        result = result * 59 + ($pageNum == null ? 43 : $pageNum.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * 59 + ($pageSize == null ? 43 : $pageSize.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MembersFriendsWithStoreIdVo(sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", memberCodeList=" + this.getMemberCodeList() + ", serviceStoreId=" + this.getServiceStoreId() + ", pageNum=" + this.getPageNum() + ", pageSize=" + this.getPageSize() + ")";
    }

    /**
     * Required by validation like sysCompanyId; null is only rejected when a validator checks the
     * object.
     */
    @NotNull
    private Long brandId;
    private List<String> memberCodeList;
    /**
     * May hold several ids or be null; compared and hashed as a list, so the order of ids matters.
     */
    private List<Long> serviceStoreId;
    @NotNull
    private Integer pageNum;
    @NotNull
    private Integer pageSize;
}
