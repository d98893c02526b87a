/*
 * Filters chat time rows for the generic BaseExample by brand, member code and company. Each
 * method adds one equality condition and returns the same Criteria, so all three chain to pick one
 * member's row.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrChatTimePOExample; only the conditions the callers use.
 */
public class MbrChatTimePOExample extends BaseExample<MbrChatTimePOExample.Criteria> {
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
         * Targets brand_id, matching the brandId field of the chat time row.
         */
        public Criteria andBrandIdEqualTo(Long value) {
            addCriterion("brand_id =", value, "brandId");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }
    }
}
