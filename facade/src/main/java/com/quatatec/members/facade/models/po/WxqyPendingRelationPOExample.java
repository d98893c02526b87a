/*
 * Builds equality filters over pending relation rows by external user id, pending id, union id,
 * brand and company. Each call appends one condition through addCriterion and returns the same
 * Criteria, so several ids combine in one chained expression.
 */
package com.quatatec.members.facade.models.po;

public class WxqyPendingRelationPOExample extends BaseExample<WxqyPendingRelationPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andExternalUserIdEqualTo(String value) {
            addCriterion("external_user_id =", value, "externalUserId");
            return this;
        }

        public Criteria andPendingIdEqualTo(String value) {
            addCriterion("pending_id =", value, "pendingId");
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
         * Matches union_id on its own; chain it with andExternalUserIdEqualTo to add both
         * conditions.
         */
        public Criteria andUnionIdEqualTo(String value) {
            addCriterion("union_id =", value, "unionId");
            return this;
        }
    }
}
