package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for CusUrMbrIntegralResetPOExample; only the conditions the callers use.
 */
public class CusUrMbrIntegralResetPOExample extends BaseExample<CusUrMbrIntegralResetPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
