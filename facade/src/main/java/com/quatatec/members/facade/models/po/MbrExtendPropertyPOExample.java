/*
 * Builds query conditions for the extended property table: a caller gets a Criteria through the
 * example and chains equality tests on member code, brand id and company id, each call returning
 * the same Criteria.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrExtendPropertyPOExample; only the conditions the callers use.
 */
public class MbrExtendPropertyPOExample extends BaseExample<MbrExtendPropertyPOExample.Criteria> {
    /**
     * Hands the base example a new Criteria of this table's own type on every call.
     */
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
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
