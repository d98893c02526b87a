/*
 * Builds WHERE conditions for MbrElectCardPO rows. Each chained call records a column-and-operator
 * fragment with its value and property name and returns the same Criteria.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrElectCardPOExample; only the conditions the callers use.
 */
public class MbrElectCardPOExample extends BaseExample<MbrElectCardPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Exact match on card_id. Add the company and brand conditions to restrict it to one
         * tenant's rows.
         */
        public Criteria andCardIdEqualTo(String value) {
            addCriterion("card_id =", value, "cardId");
            return this;
        }

        public Criteria andSysBrandIdEqualTo(Long value) {
            addCriterion("sys_brand_id =", value, "sysBrandId");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }
    }
}
