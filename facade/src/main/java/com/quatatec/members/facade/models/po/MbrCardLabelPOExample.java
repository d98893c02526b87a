package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrCardLabelPOExample; only the conditions the callers use.
 */
public class MbrCardLabelPOExample extends BaseExample<MbrCardLabelPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andMbrCardLabelIdEqualTo(Long value) {
            addCriterion("mbr_card_label_id =", value, "mbrCardLabelId");
            return this;
        }
    }
}
