/*
 * Filters card number rows for the generic BaseExample by brand, company, code, valid flag and an
 * upper card number bound. Each method adds one condition and returns the same Criteria for
 * chaining.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrCardGeneratePOExample; only the conditions the callers use.
 */
public class MbrCardGeneratePOExample extends BaseExample<MbrCardGeneratePOExample.Criteria> {
    /**
     * Factory hook that gives the generic base this class's Criteria type.
     */
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andBrandIdEqualTo(Long value) {
            addCriterion("brand_id =", value, "brandId");
            return this;
        }

        /**
         * An inclusive bound: passing 1000 matches card_no values up to and including 1000, so a
         * row equal to the bound is kept.
         */
        public Criteria andCardNoLessThanOrEqualTo(Long value) {
            addCriterion("card_no <=", value, "cardNo");
            return this;
        }

        /**
         * Matches the code column exactly, which narrows the number rows to a single code within
         * the company and brand.
         */
        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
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
