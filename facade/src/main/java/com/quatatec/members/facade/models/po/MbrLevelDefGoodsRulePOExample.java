/*
 * Filters rows by mbr_level_id and valid; the string given to addCriterion carries the column and
 * operator, and the third argument names the bean property the value belongs to.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrLevelDefGoodsRulePOExample; only the conditions the callers use.
 */
public class MbrLevelDefGoodsRulePOExample extends BaseExample<MbrLevelDefGoodsRulePOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andMbrLevelIdEqualTo(Long value) {
            addCriterion("mbr_level_id =", value, "mbrLevelId");
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
