package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrCardLabelRefPOExample; only the conditions the callers use.
 */
public class MbrCardLabelRefPOExample extends BaseExample<MbrCardLabelRefPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andSysBrandIdEqualTo(Long value) {
            addCriterion("sys_brand_id =", value, "sysBrandId");
            return this;
        }
    }
}
