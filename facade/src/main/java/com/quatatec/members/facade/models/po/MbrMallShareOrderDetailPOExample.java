package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrMallShareOrderDetailPOExample; only the conditions the callers use.
 */
public class MbrMallShareOrderDetailPOExample extends BaseExample<MbrMallShareOrderDetailPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
