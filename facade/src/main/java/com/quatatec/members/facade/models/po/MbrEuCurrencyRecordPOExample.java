/*
 * Builds WHERE conditions for MbrEuCurrencyRecordPO rows using only string codes. Each chained
 * call records a column-and-operator fragment with its value and property name and returns the
 * same Criteria.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrEuCurrencyRecordPOExample; only the conditions the callers use.
 */
public class MbrEuCurrencyRecordPOExample extends BaseExample<MbrEuCurrencyRecordPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Exact match on brand_code. The string codes are filtered here rather than numeric
         * brandId, which has no condition in this class.
         */
        public Criteria andBrandCodeEqualTo(String value) {
            addCriterion("brand_code =", value, "brandCode");
            return this;
        }

        /**
         * Exact match on bussiness_no, spelled as the column and property name. It can be combined
         * with andOrderNoEqualTo to match both values.
         */
        public Criteria andBussinessNoEqualTo(String value) {
            addCriterion("bussiness_no =", value, "bussinessNo");
            return this;
        }

        public Criteria andOfflineCompanyCodeEqualTo(String value) {
            addCriterion("offline_company_code =", value, "offlineCompanyCode");
            return this;
        }

        public Criteria andOrderNoEqualTo(String value) {
            addCriterion("order_no =", value, "orderNo");
            return this;
        }
    }
}
