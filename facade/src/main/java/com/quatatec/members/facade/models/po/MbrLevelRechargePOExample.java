/*
 * Builds conditions for level recharge rows: take a Criteria from the factory method, then chain
 * equality tests on brand, level, member, company and valid plus an upper bound on effective_date,
 * each call returning the same Criteria.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;

/**
 * MyBatis Generator style criteria for MbrLevelRechargePOExample; only the conditions the callers use.
 */
public class MbrLevelRechargePOExample extends BaseExample<MbrLevelRechargePOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        /**
         * Protected, so code outside this package and its subclasses gets a Criteria only from the
         * factory method.
         */
        protected Criteria() {
            super();
        }

        public Criteria andBrandIdEqualTo(Long value) {
            addCriterion("brand_id =", value, "brandId");
            return this;
        }

        /**
         * Inclusive bound: with value T, a row whose effective_date is exactly T passes, while one
         * a millisecond later does not.
         */
        public Criteria andEffectiveDateLessThanOrEqualTo(Date value) {
            addCriterion("effective_date <=", value, "effectiveDate");
            return this;
        }

        public Criteria andLevelIdEqualTo(Long value) {
            addCriterion("level_id =", value, "levelId");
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

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
