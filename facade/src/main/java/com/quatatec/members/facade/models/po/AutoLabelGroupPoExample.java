/*
 * Builds WHERE conditions for auto label group queries. Each and... method appends one column
 * comparison to this Criteria and returns it so calls can be chained. In MyBatis Generator style,
 * conditions within one Criteria are joined with AND, and the separate Criteria that BaseExample
 * collects are joined with OR.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for AutoLabelGroupPoExample; only the conditions the callers use.
 */
public class AutoLabelGroupPoExample extends BaseExample<AutoLabelGroupPoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * A null argument makes addCriterion throw a RuntimeException naming autoLabelGroupId; to
         * skip this filter, leave the call out. The same applies to every method below.
         */
        public Criteria andAutoLabelGroupIdEqualTo(Long value) {
            addCriterion("auto_label_group_id =", value, "autoLabelGroupId");
            return this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("name =", value, "name");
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
