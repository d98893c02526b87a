package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrCustomEntryPOExample; only the conditions the callers use.
 */
public class MbrCustomEntryPOExample extends BaseExample<MbrCustomEntryPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
