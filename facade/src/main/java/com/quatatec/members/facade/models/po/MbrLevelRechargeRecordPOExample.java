/*
 * Builds conditions for recharge record rows: a Criteria from the factory method collects
 * equality, inequality and time bound tests, each call adding one column-and-operator string with
 * its value and property name and returning the same Criteria for chaining.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;

/**
 * MyBatis Generator style criteria for MbrLevelRechargeRecordPOExample; only the conditions the callers use.
 */
public class MbrLevelRechargeRecordPOExample extends BaseExample<MbrLevelRechargeRecordPOExample.Criteria> {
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
         * Strict upper bound, so a row created exactly at the given value is left out.
         */
        public Criteria andCreateDateLessThan(Date value) {
            addCriterion("create_date <", value, "createDate");
            return this;
        }

        /**
         * Strict: with bound T, a row expiring exactly at T fails here but passes
         * andExpireTimeGreaterThanOrEqualTo.
         */
        public Criteria andExpireTimeGreaterThan(Date value) {
            addCriterion("expire_time >", value, "expireTime");
            return this;
        }

        public Criteria andExpireTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("expire_time >=", value, "expireTime");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        /**
         * Strict lower bound on pay_time; a NULL pay_time never satisfies an SQL comparison.
         */
        public Criteria andPayTimeGreaterThan(Date value) {
            addCriterion("pay_time >", value, "payTime");
            return this;
        }

        public Criteria andRecordStatusEqualTo(Integer value) {
            addCriterion("record_status =", value, "recordStatus");
            return this;
        }

        /**
         * SQL <> yields unknown for a NULL record_status, so such rows never match this condition.
         */
        public Criteria andRecordStatusNotEqualTo(Integer value) {
            addCriterion("record_status <>", value, "recordStatus");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }

        /**
         * Exact match on transaction_id, with the String value bound alongside the condition
         * rather than written into it.
         */
        public Criteria andTransactionIdEqualTo(String value) {
            addCriterion("transaction_id =", value, "transactionId");
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
