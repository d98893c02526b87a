/*
 * Builds query filters over the integral fail columns for the generic BaseExample.
 * createCriteriaInternal supplies this class's Criteria. Each and… method adds one column
 * condition through addCriterion and returns the same Criteria, so calls chain into one filter.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;

/**
 * MyBatis Generator style criteria for CusUrMbrIntegralFailPOExample; only the conditions the callers use.
 */
public class CusUrMbrIntegralFailPOExample extends BaseExample<CusUrMbrIntegralFailPOExample.Criteria> {
    /**
     * Factory hook for the generic base, so the Criteria it creates carry the column methods
     * below.
     */
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        /**
         * Protected, so code outside this package and its subclasses cannot call new on Criteria
         * and must get one from the example.
         */
        protected Criteria() {
            super();
        }

        /**
         * A strict comparison: passing 100 matches ids from 101 upward, so the row whose id was
         * passed is left out.
         */
        public Criteria andIntegralFailIdGreaterThan(Long value) {
            // The first argument is the SQL column with its operator, and the last is the Java
            // property name that goes with the value.
            addCriterion("integral_fail_id >", value, "integralFailId");
            return this;
        }

        public Criteria andIntegralResetIdEqualTo(Long value) {
            addCriterion("integral_reset_id =", value, "integralResetId");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        public Criteria andResetBatchIdEqualTo(Long value) {
            addCriterion("reset_batch_id =", value, "resetBatchId");
            return this;
        }

        public Criteria andStartDateEqualTo(Date value) {
            addCriterion("start_date =", value, "startDate");
            return this;
        }

        /**
         * A Boolean parameter, so the caller must pass a boxed true or false for the state column.
         */
        public Criteria andStateEqualTo(Boolean value) {
            addCriterion("state =", value, "state");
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
