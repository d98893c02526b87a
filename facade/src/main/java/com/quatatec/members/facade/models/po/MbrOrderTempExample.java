package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrOrderTempExample; only the conditions the callers use.
 */
public class MbrOrderTempExample extends BaseExample<MbrOrderTempExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andMbrOrderIdGreaterThan(Long value) {
            addCriterion("mbr_order_id >", value, "mbrOrderId");
            return this;
        }
    }
}
