package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrLevelLogPoExample; only the conditions the callers use.
 */
public class MbrLevelLogPoExample extends BaseExample<MbrLevelLogPoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
