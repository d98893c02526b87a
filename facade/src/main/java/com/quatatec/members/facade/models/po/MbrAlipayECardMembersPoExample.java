/*
 * Filters electronic card member rows for the generic BaseExample by brand, member code, user id
 * and valid flag. Each method adds one equality condition and returns the same Criteria, so
 * lookups by member or by user can be chained with valid.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrAlipayECardMembersPoExample; only the conditions the callers use.
 */
public class MbrAlipayECardMembersPoExample extends BaseExample<MbrAlipayECardMembersPoExample.Criteria> {
    /**
     * Supplies this class's Criteria to the generic base, so the created criteria expose these
     * column methods.
     */
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Targets the brand_id column, which matches the brandId field of the member row rather
         * than a sys_brand_id column.
         */
        public Criteria andBrandIdEqualTo(Long value) {
            addCriterion("brand_id =", value, "brandId");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        /**
         * Compares the user_id text exactly, so a null or differently cased id will not match.
         */
        public Criteria andUserIdEqualTo(String value) {
            addCriterion("user_id =", value, "userId");
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
