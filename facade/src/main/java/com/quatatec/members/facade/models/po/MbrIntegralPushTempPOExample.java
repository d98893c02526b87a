/*
 * Builds query conditions on push temp rows: equality tests on batch number, change status, row
 * id, brand id, company id and valid flag, each appended to one chained Criteria.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrIntegralPushTempPOExample; only the conditions the callers use.
 */
public class MbrIntegralPushTempPOExample extends BaseExample<MbrIntegralPushTempPOExample.Criteria> {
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

        /**
         * Batch number and change status together pick the entries of one batch in one state.
         */
        public Criteria andBatchNoEqualTo(String value) {
            addCriterion("batch_no =", value, "batchNo");
            return this;
        }

        public Criteria andChangeStatusEqualTo(Integer value) {
            addCriterion("change_status =", value, "changeStatus");
            return this;
        }

        /**
         * Combined with andChangeStatusEqualTo, selects a given row only while it still has the
         * given status.
         */
        public Criteria andMbrIntegralPushTempIdEqualTo(Long value) {
            addCriterion("mbr_integral_push_temp_id =", value, "mbrIntegralPushTempId");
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
