/*
 * Filters card column rows for the generic BaseExample by parent card id and valid flag. Each
 * method adds one equality condition and returns the same Criteria for chaining.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrAlipayElectCardColumnPoExample; only the conditions the callers use.
 */
public class MbrAlipayElectCardColumnPoExample extends BaseExample<MbrAlipayElectCardColumnPoExample.Criteria> {
    /**
     * Supplies this class's Criteria to the generic base, so these column methods are available.
     */
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Selects the columns of one card by equality on mbr_alipay_elect_card_id.
         */
        public Criteria andMbrAlipayElectCardIdEqualTo(Long value) {
            addCriterion("mbr_alipay_elect_card_id =", value, "mbrAlipayElectCardId");
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
