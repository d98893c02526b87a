package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrMallShareRecordPOExample; only the conditions the callers use.
 */
public class MbrMallShareRecordPOExample extends BaseExample<MbrMallShareRecordPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
