/*
 * Builds query conditions on exchange rules by source brand id, company id and valid flag, each
 * and-method appending one equality to the same chained Criteria.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrIntegralExchangeRulePOExample; only the conditions the callers use.
 */
public class MbrIntegralExchangeRulePOExample extends BaseExample<MbrIntegralExchangeRulePOExample.Criteria> {
    /**
     * Returns a new Criteria on every call.
     */
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Filters on source_brand_id; the row class has no other brand id field.
         */
        public Criteria andSourceBrandIdEqualTo(Long value) {
            addCriterion("source_brand_id =", value, "sourceBrandId");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
