/*
 * Filters reset batch rows for the generic BaseExample by reset id, start date and valid flag.
 * Each method adds one equality condition and returns the same Criteria, so calls chain.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;

/**
 * MyBatis Generator style criteria for CusUrMbrIntegralResetBatchPOExample; only the conditions the callers use.
 */
public class CusUrMbrIntegralResetBatchPOExample extends BaseExample<CusUrMbrIntegralResetBatchPOExample.Criteria> {
    /**
     * Lets the generic base create this class's Criteria, which carries the column methods below.
     */
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        /**
         * Protected, so callers outside the package or subclasses get a Criteria from the example.
         */
        protected Criteria() {
            super();
        }

        public Criteria andIntegralResetIdEqualTo(Long value) {
            addCriterion("integral_reset_id =", value, "integralResetId");
            return this;
        }

        public Criteria andStartDateEqualTo(Date value) {
            addCriterion("start_date =", value, "startDate");
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
