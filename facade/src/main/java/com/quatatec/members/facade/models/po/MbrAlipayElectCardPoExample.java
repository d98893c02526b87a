/*
 * Filters electronic card rows for the generic BaseExample by company, brand and valid flag. Each
 * method adds one equality condition and returns the same Criteria, so a lookup for one company
 * and brand chains all three.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrAlipayElectCardPoExample; only the conditions the callers use.
 */
public class MbrAlipayElectCardPoExample extends BaseExample<MbrAlipayElectCardPoExample.Criteria> {
    /**
     * Factory hook that gives the generic base this class's Criteria.
     */
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Targets sys_brand_id here, whereas several other tables use a brand_id column.
         */
        public Criteria andSysBrandIdEqualTo(Long value) {
            addCriterion("sys_brand_id =", value, "sysBrandId");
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
