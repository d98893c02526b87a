package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrCardStatusLogPoExample; only the conditions the callers use.
 */
public class MbrCardStatusLogPoExample extends BaseExample<MbrCardStatusLogPoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
