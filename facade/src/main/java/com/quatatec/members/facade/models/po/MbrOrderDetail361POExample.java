package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrOrderDetail361POExample; only the conditions the callers use.
 */
public class MbrOrderDetail361POExample extends BaseExample<MbrOrderDetail361POExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
