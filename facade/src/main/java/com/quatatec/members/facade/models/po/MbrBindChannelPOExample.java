package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrBindChannelPOExample; only the conditions the callers use.
 */
public class MbrBindChannelPOExample extends BaseExample<MbrBindChannelPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
