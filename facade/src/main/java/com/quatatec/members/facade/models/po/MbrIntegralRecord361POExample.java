package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrIntegralRecord361POExample; only the conditions the callers use.
 */
public class MbrIntegralRecord361POExample extends BaseExample<MbrIntegralRecord361POExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
