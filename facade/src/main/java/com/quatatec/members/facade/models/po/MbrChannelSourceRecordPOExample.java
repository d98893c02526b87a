/*
 * Filters channel source rows for the generic BaseExample by member code and source code. Each
 * method adds one equality condition and returns the same Criteria, so both can be chained.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrChannelSourceRecordPOExample; only the conditions the callers use.
 */
public class MbrChannelSourceRecordPOExample extends BaseExample<MbrChannelSourceRecordPOExample.Criteria> {
    /**
     * Supplies this class's Criteria to the generic base so these methods are reachable.
     */
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Exact text equality on member_code, so no trimming or case folding is applied.
         */
        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        public Criteria andSourceCodeEqualTo(String value) {
            addCriterion("source_code =", value, "sourceCode");
            return this;
        }
    }
}
