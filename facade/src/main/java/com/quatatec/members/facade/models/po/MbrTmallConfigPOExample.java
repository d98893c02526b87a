/*
 * Builds filters over store config rows by brand, company, auth state, store name and valid flag,
 * plus one id exclusion. Each method adds one condition via addCriterion and returns this Criteria
 * for chaining.
 */
package com.quatatec.members.facade.models.po;

public class MbrTmallConfigPOExample extends BaseExample<MbrTmallConfigPOExample.Criteria> {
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

        /**
         * Uses SQL <>. For example, andIdNotEqualTo(5L) chained with
         * andTaobaoStoreNameEqualTo(name) matches rows other than id 5 that share that store name.
         */
        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("id <>", value, "id");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }

        public Criteria andTaobaoAuthStateEqualTo(Integer value) {
            addCriterion("taobao_auth_state =", value, "taobaoAuthState");
            return this;
        }

        public Criteria andTaobaoStoreNameEqualTo(String value) {
            addCriterion("taobao_store_name =", value, "taobaoStoreName");
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
