/*
 * Offers a single filter, equality on member_code. createCriteriaInternal supplies the Criteria
 * subtype named by the BaseExample generic parameter, so inherited factory calls return it.
 */
package com.quatatec.members.facade.models.po;

public class MbrTaoBaoBindHistoryPOExample extends BaseExample<MbrTaoBaoBindHistoryPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }
    }
}
