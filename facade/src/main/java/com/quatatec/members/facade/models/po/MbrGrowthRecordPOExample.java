/*
 * Builds query conditions on growth records: equality tests on brand, business type, change type,
 * member, source, company and valid flag, and a create-date window, each chained on one Criteria.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;

/**
 * MyBatis Generator style criteria for MbrGrowthRecordPOExample; only the conditions the callers use.
 */
public class MbrGrowthRecordPOExample extends BaseExample<MbrGrowthRecordPOExample.Criteria> {
    /**
     * Returns a new Criteria on every call.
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

        public Criteria andBusinessTypeEqualTo(Integer value) {
            addCriterion("business_type =", value, "businessType");
            return this;
        }

        public Criteria andChangeTypeEqualTo(Integer value) {
            addCriterion("change_type =", value, "changeType");
            return this;
        }

        /**
         * Inclusive lower bound; with andCreateDateLessThan(t1) it selects t0 <= create_date < t1,
         * so splitting a span at t1 into two windows counts each record exactly once.
         */
        public Criteria andCreateDateGreaterThanOrEqualTo(Date value) {
            addCriterion("create_date >=", value, "createDate");
            return this;
        }

        public Criteria andCreateDateLessThan(Date value) {
            addCriterion("create_date <", value, "createDate");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        /**
         * Source is matched by equality; this method adds no wildcard.
         */
        public Criteria andSourceEqualTo(String value) {
            addCriterion("source =", value, "source");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }

        /**
         * Takes a Boolean, like the valid field of the record class.
         */
        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
