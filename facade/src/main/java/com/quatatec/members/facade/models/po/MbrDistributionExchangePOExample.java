package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrDistributionExchangePOExample; only the conditions the callers use.
 */
public class MbrDistributionExchangePOExample extends BaseExample<MbrDistributionExchangePOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
