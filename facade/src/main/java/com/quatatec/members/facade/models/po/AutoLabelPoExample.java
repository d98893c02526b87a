/*
 * Builds WHERE conditions for auto label queries. Each and... method appends one SQL fragment with
 * its value to this Criteria and returns that Criteria for chaining. In MyBatis Generator style,
 * conditions inside one Criteria are joined with AND, and the Criteria held in BaseExample's list
 * are joined with OR.
 */
package com.quatatec.members.facade.models.po;

import java.util.List;

/**
 * MyBatis Generator style criteria for AutoLabelPoExample; only the conditions the callers use.
 */
public class AutoLabelPoExample extends BaseExample<AutoLabelPoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Every method here rejects null with a RuntimeException that names the property, for
         * example "Value for autoLabelGroupId cannot be null".
         */
        public Criteria andAutoLabelGroupIdEqualTo(Long value) {
            addCriterion("auto_label_group_id =", value, "autoLabelGroupId");
            return this;
        }

        public Criteria andAutoLabelIdEqualTo(Long value) {
            addCriterion("auto_label_id =", value, "autoLabelId");
            return this;
        }

        public Criteria andCycleTypeEqualTo(Integer value) {
            addCriterion("cycle_type =", value, "cycleType");
            return this;
        }

        /**
         * The List makes Criterion set listValue instead of singleValue. Only a null list is
         * rejected here; an empty list passes through unchecked. For example, a two-element list
         * yields one label_code in criterion holding both values.
         */
        public Criteria andLabelCodeIn(List<String> values) {
            addCriterion("label_code in", values, "labelCode");
            return this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("name =", value, "name");
            return this;
        }

        /**
         * The value goes into the like comparison exactly as given, with no % wildcards added, so
         * a substring match needs the caller to pass something like "%abc%".
         */
        public Criteria andNameLike(String value) {
            addCriterion("name like", value, "name");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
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

        /**
         * Takes a Boolean object, so passing null throws rather than meaning "any".
         */
        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
