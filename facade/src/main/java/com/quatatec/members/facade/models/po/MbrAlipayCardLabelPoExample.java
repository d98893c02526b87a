package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrAlipayCardLabelPoExample; only the conditions the callers use.
 */
public class MbrAlipayCardLabelPoExample extends BaseExample<MbrAlipayCardLabelPoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
