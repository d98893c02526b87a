package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrDistributionPOExample; only the conditions the callers use.
 */
public class MbrDistributionPOExample extends BaseExample<MbrDistributionPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
