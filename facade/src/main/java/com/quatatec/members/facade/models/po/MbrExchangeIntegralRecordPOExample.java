package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrExchangeIntegralRecordPOExample; only the conditions the callers use.
 */
public class MbrExchangeIntegralRecordPOExample extends BaseExample<MbrExchangeIntegralRecordPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
