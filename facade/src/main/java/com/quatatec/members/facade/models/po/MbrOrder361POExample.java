package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrOrder361POExample; only the conditions the callers use.
 */
public class MbrOrder361POExample extends BaseExample<MbrOrder361POExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
