/*
 * Builds filters over level-mapping rows by brand, member level id, config id, company and valid
 * flag. Each method adds one column condition through addCriterion and returns this Criteria, so a
 * lookup scoped to one config and level is a single chain.
 */
package com.quatatec.members.facade.models.po;

public class MbrTmallConfigLevelPOExample extends BaseExample<MbrTmallConfigLevelPOExample.Criteria> {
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

        public Criteria andMbrLevelIdEqualTo(Long value) {
            addCriterion("mbr_level_id =", value, "mbrLevelId");
            return this;
        }

        public Criteria andMbrTmallConfigIdEqualTo(Long value) {
            addCriterion("mbr_tmall_config_id =", value, "mbrTmallConfigId");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }

        /**
         * Takes a Boolean: Boolean.TRUE keeps rows flagged valid. A row whose valid column is null
         * matches neither true nor false under SQL equality.
         */
        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
