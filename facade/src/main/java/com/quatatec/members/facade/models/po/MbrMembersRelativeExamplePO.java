package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrMembersRelativeExamplePO; only the conditions the callers use.
 */
public class MbrMembersRelativeExamplePO extends BaseExample<MbrMembersRelativeExamplePO.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
