/*
 * Builds query conditions on business type rows by business code and company id, each as a single
 * equality or a list membership test, chained on one Criteria.
 */
package com.quatatec.members.facade.models.po;

import java.util.List;

/**
 * MyBatis Generator style criteria for MbrIntegralRecordBusinessTypePOExample; only the conditions the callers use.
 */
public class MbrIntegralRecordBusinessTypePOExample extends BaseExample<MbrIntegralRecordBusinessTypePOExample.Criteria> {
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

        public Criteria andBusinessCodeEqualTo(String value) {
            addCriterion("business_code =", value, "businessCode");
            return this;
        }

        /**
         * List form of andBusinessCodeEqualTo: codes [A, B] match rows whose business_code is A or
         * B.
         */
        public Criteria andBusinessCodeIn(List<String> values) {
            addCriterion("business_code in", values, "businessCode");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }

        /**
         * The same list test, applied to company ids.
         */
        public Criteria andSysCompanyIdIn(List<Long> values) {
            addCriterion("sys_company_id in", values, "sysCompanyId");
            return this;
        }
    }
}
