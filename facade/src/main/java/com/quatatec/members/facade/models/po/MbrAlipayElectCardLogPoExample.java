package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrAlipayElectCardLogPoExample; only the conditions the callers use.
 */
public class MbrAlipayElectCardLogPoExample extends BaseExample<MbrAlipayElectCardLogPoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
