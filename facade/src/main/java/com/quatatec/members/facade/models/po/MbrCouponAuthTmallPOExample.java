package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrCouponAuthTmallPOExample; only the conditions the callers use.
 */
public class MbrCouponAuthTmallPOExample extends BaseExample<MbrCouponAuthTmallPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
