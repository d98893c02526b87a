package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for AutoLabelOperateRecordPoExample; only the conditions the callers use.
 */
public class AutoLabelOperateRecordPoExample extends BaseExample<AutoLabelOperateRecordPoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andAutoLabelIdEqualTo(Long value) {
            addCriterion("auto_label_id =", value, "autoLabelId");
            return this;
        }
    }
}
