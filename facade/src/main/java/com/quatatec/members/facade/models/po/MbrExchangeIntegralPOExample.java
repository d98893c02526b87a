/*
 * Builds WHERE conditions for MbrExchangeIntegralPO rows, filtering only by brand and company
 * through chained calls that record column fragments.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrExchangeIntegralPOExample; only the conditions the callers use.
 */
public class MbrExchangeIntegralPOExample extends BaseExample<MbrExchangeIntegralPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Exact match on brand_id; pair it with andSysCompanyIdEqualTo to select one company's
         * brand rows.
         */
        public Criteria andBrandIdEqualTo(Long value) {
            addCriterion("brand_id =", value, "brandId");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }
    }
}
