/*
 * Builds WHERE conditions for MbrElectCardMembersPO rows. Each chained call records a
 * column-and-operator fragment, its value and its property name, and returns the same Criteria.
 * Calls can be combined to filter by company, brand, member code, mobile or union id.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrElectCardMembersPOExample; only the conditions the callers use.
 */
public class MbrElectCardMembersPOExample extends BaseExample<MbrElectCardMembersPOExample.Criteria> {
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
         * Exact string comparison, so a mobile number stored in a different format does not match.
         */
        public Criteria andElectCardMobileEqualTo(String value) {
            addCriterion("elect_card_mobile =", value, "electCardMobile");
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

        /**
         * Exact match on union_id. Combined with andBrandIdEqualTo, it narrows the lookup to one
         * brand.
         */
        public Criteria andUnionIdEqualTo(String value) {
            addCriterion("union_id =", value, "unionId");
            return this;
        }
    }
}
