/*
 * Returns a member's growth figure together with one page of growth-record entries. Getters and
 * setters expose the two fields, and equals, hashCode and toString read both of them through the
 * getters in the same order.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.bo.MemberGrowthRecordSelectBO;
import com.quatatec.utils.responseinfo.PageInfo;

public class MemberGrowthShowRecordResponseVO {

    /**
     * Stored as a boxed Integer, so it may be null; callers unboxing it into an int must check
     * first.
     */
    private Integer growthNum;

    /**
     * The whole page wrapper is held, so equality and hashing depend on PageInfo's own equals and
     * hashCode.
     */
    private PageInfo<MemberGrowthRecordSelectBO> memberGrowthRecordSelectBOPageInfo;

    public Integer getGrowthNum() {
        return growthNum;
    }

    public PageInfo<MemberGrowthRecordSelectBO> getMemberGrowthRecordSelectBOPageInfo() {
        return memberGrowthRecordSelectBOPageInfo;
    }

    public void setGrowthNum(Integer growthNum) {
        this.growthNum = growthNum;
    }

    public void setMemberGrowthRecordSelectBOPageInfo(PageInfo<MemberGrowthRecordSelectBO> memberGrowthRecordSelectBOPageInfo) {
        this.memberGrowthRecordSelectBOPageInfo = memberGrowthRecordSelectBOPageInfo;
    }

    /**
     * Returns false at the first field that differs; null equals only null. The other object's
     * canEqual is consulted so that a subclass which narrows canEqual cannot equal a plain
     * instance from either side.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberGrowthShowRecordResponseVO)) return false;
        MemberGrowthShowRecordResponseVO other = (MemberGrowthShowRecordResponseVO) o;
        if (!other.canEqual((Object) this)) return false;
        Object this$growthNum = this.getGrowthNum();
        Object other$growthNum = other.getGrowthNum();
        if (this$growthNum == null ? other$growthNum != null : !this$growthNum.equals(other$growthNum)) return false;
        Object this$memberGrowthRecordSelectBOPageInfo = this.getMemberGrowthRecordSelectBOPageInfo();
        Object other$memberGrowthRecordSelectBOPageInfo = other.getMemberGrowthRecordSelectBOPageInfo();
        if (this$memberGrowthRecordSelectBOPageInfo == null ? other$memberGrowthRecordSelectBOPageInfo != null : !this$memberGrowthRecordSelectBOPageInfo.equals(other$memberGrowthRecordSelectBOPageInfo))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MemberGrowthShowRecordResponseVO;
    }

    /**
     * Each field contributes result*59 plus its hash, with 43 for null; a growthNum of 5 and a
     * null page give (1*59+5)*59+43 = 3819.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $growthNum = this.getGrowthNum();
        result = result * PRIME + ($growthNum == null ? 43 : $growthNum.hashCode());
        Object $memberGrowthRecordSelectBOPageInfo = this.getMemberGrowthRecordSelectBOPageInfo();
        result = result * PRIME + ($memberGrowthRecordSelectBOPageInfo == null ? 43 : $memberGrowthRecordSelectBOPageInfo.hashCode());
        return result;
    }

    public String toString() {
        return "MemberGrowthShowRecordResponseVO(growthNum=" + this.getGrowthNum() + ", memberGrowthRecordSelectBOPageInfo=" + this.getMemberGrowthRecordSelectBOPageInfo() + ")";
    }
}
