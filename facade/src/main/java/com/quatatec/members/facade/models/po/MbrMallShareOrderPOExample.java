package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrMallShareOrderPOExample; only the conditions the callers use.
 */
public class MbrMallShareOrderPOExample extends BaseExample<MbrMallShareOrderPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
