/*
 * Builds query conditions on integral batch records by batch number, member code, brand id and
 * company id; each and-method appends one equality and returns the same Criteria so calls chain.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrIntegralBatchRecordPOExample; only the conditions the callers use.
 */
public class MbrIntegralBatchRecordPOExample extends BaseExample<MbrIntegralBatchRecordPOExample.Criteria> {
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
         * Chaining this with andMemberCodeEqualTo narrows a batch to one member's entries.
         */
        public Criteria andBatchNoEqualTo(String value) {
            addCriterion("batch_no =", value, "batchNo");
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
    }
}
