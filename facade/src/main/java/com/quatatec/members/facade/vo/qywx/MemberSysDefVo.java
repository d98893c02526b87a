/*
 * Holds the store, guide and level ids for a member as three nullable Long fields with getters and
 * setters. equals, hashCode and toString use the same three fields in the same order, so hashCode
 * stays consistent with equals as long as any added field goes into both.
 */
package com.quatatec.members.facade.vo.qywx;

public class MemberSysDefVo {
    private Long openCardStoreId;
    private Long openCardGuideId;
    private Long newLevelId;

    public Long getOpenCardStoreId() {
        return this.openCardStoreId;
    }

    public Long getOpenCardGuideId() {
        return this.openCardGuideId;
    }

    public Long getNewLevelId() {
        return this.newLevelId;
    }

    public void setOpenCardStoreId(final Long openCardStoreId) {
        this.openCardStoreId = openCardStoreId;
    }

    public void setOpenCardGuideId(final Long openCardGuideId) {
        this.openCardGuideId = openCardGuideId;
    }

    public void setNewLevelId(final Long newLevelId) {
        this.newLevelId = newLevelId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MemberSysDefVo)) {
            return false;
        }
        final MemberSysDefVo other = (MemberSysDefVo) o;
        // equals needs o to be a MemberSysDefVo and o.canEqual(this) to agree, which keeps the
        // result symmetric when a subclass narrows canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$openCardStoreId = this.getOpenCardStoreId();
        final Object other$openCardStoreId = other.getOpenCardStoreId();
        // Null-safe value comparison: both null matches, one null fails, otherwise Long.equals
        // compares the numeric values.
        if (this$openCardStoreId == null ? other$openCardStoreId != null : !this$openCardStoreId.equals(other$openCardStoreId)) {
            return false;
        }
        final Object this$openCardGuideId = this.getOpenCardGuideId();
        final Object other$openCardGuideId = other.getOpenCardGuideId();
        if (this$openCardGuideId == null ? other$openCardGuideId != null : !this$openCardGuideId.equals(other$openCardGuideId)) {
            return false;
        }
        final Object this$newLevelId = this.getNewLevelId();
        final Object other$newLevelId = other.getNewLevelId();
        if (this$newLevelId == null ? other$newLevelId != null : !this$newLevelId.equals(other$newLevelId)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MemberSysDefVo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $openCardStoreId = this.getOpenCardStoreId();
        // Worked example with store 7 and the other two ids null: Long 7 hashes to 7, so result
        // goes 1*59+7=66, then 66*59+43=3937, then 3937*59+43=232326; with all three null it ends
        // at 357642.
        result = result * 59 + ($openCardStoreId == null ? 43 : $openCardStoreId.hashCode());
        final Object $openCardGuideId = this.getOpenCardGuideId();
        result = result * 59 + ($openCardGuideId == null ? 43 : $openCardGuideId.hashCode());
        final Object $newLevelId = this.getNewLevelId();
        result = result * 59 + ($newLevelId == null ? 43 : $newLevelId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MemberSysDefVo(openCardStoreId=" + this.getOpenCardStoreId() + ", openCardGuideId=" + this.getOpenCardGuideId() + ", newLevelId=" + this.getNewLevelId() + ")";
    }
}
