/*
 * Builds query conditions for label type rows: a Criteria from the factory method gathers
 * conditions, each call passing a column-and-operator string, the value and the bean property
 * name, and returning the same Criteria so calls chain.
 */
package com.quatatec.members.facade.models.po;

import java.util.List;

/**
 * MyBatis Generator style criteria for MbrLabelTypeDefPOExample; only the conditions the callers use.
 */
public class MbrLabelTypeDefPOExample extends BaseExample<MbrLabelTypeDefPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andBrandIdEqualTo(Long value) {
            addCriterion("brand_id =", value, "brandId");
            return this;
        }

        public Criteria andMbrLabelGroupDefIdEqualTo(Long value) {
            addCriterion("mbr_label_group_def_id =", value, "mbrLabelGroupDefId");
            return this;
        }

        /**
         * A row matches when its mbr_label_group_def_id equals any list element, so repeating an
         * element changes nothing.
         */
        public Criteria andMbrLabelGroupDefIdIn(List<Long> values) {
            addCriterion("mbr_label_group_def_id in", values, "mbrLabelGroupDefId");
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
