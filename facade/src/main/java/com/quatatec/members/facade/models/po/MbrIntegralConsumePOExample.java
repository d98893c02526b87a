/*
 * Builds query conditions on consumption rows from a status set and a company id, each appended to
 * one chained Criteria.
 */
package com.quatatec.members.facade.models.po;

import java.util.List;

/**
 * MyBatis Generator style criteria for MbrIntegralConsumePOExample; only the conditions the callers use.
 */
public class MbrIntegralConsumePOExample extends BaseExample<MbrIntegralConsumePOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Takes a list so several status codes match at once: values [1, 2] keep rows whose status
         * is 1 or 2.
         */
        public Criteria andStatusIn(List<Integer> values) {
            addCriterion("status in", values, "status");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }
    }
}
