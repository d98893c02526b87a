package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrDistributionRecordPOExample; only the conditions the callers use.
 */
public class MbrDistributionRecordPOExample extends BaseExample<MbrDistributionRecordPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
