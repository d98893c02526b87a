/*
 * Builds conditions for friend rows: chained equality tests on phone, member, brand, company and
 * valid plus two inclusive birthday bounds, each call adding to and returning the same Criteria
 * from the factory method.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;

/**
 * MyBatis Generator style criteria for MbrMemberFriendPOExample; only the conditions the callers use.
 */
public class MbrMemberFriendPOExample extends BaseExample<MbrMemberFriendPOExample.Criteria> {
    /**
     * A fresh Criteria each time, so conditions never leak from one Criteria into another.
     */
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Pairs with andFriendBirthdayLessThanOrEqualTo to form a closed range: with bounds A and
         * B, a birthday equal to A or B matches, and giving both the same value matches only that
         * exact value.
         */
        public Criteria andFriendBirthdayGreaterThanOrEqualTo(Date value) {
            addCriterion("friend_birthday >=", value, "friendBirthday");
            return this;
        }

        public Criteria andFriendBirthdayLessThanOrEqualTo(Date value) {
            addCriterion("friend_birthday <=", value, "friendBirthday");
            return this;
        }

        public Criteria andFriendPhoneEqualTo(String value) {
            addCriterion("friend_phone =", value, "friendPhone");
            return this;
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

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
