package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrDistributionRegxPOExample; only the conditions the callers use.
 */
public class MbrDistributionRegxPOExample extends BaseExample<MbrDistributionRegxPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
