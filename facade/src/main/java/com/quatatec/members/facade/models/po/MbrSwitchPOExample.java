/*
 * Builds row filters over growth_switch, integral_switch, member code, brand id and company id.
 * Each Criteria method passes three things to the inherited addCriterion: a column with its
 * operator, the value, and the matching Java property name. It then returns the same Criteria, so
 * several conditions chain on one object.
 */
package com.quatatec.members.facade.models.po;

import java.util.List;

public class MbrSwitchPOExample extends BaseExample<MbrSwitchPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andGrowthSwitchEqualTo(Integer value) {
            addCriterion("growth_switch =", value, "growthSwitch");
            return this;
        }

        public Criteria andIntegralSwitchEqualTo(Integer value) {
            addCriterion("integral_switch =", value, "integralSwitch");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        /**
         * Takes the whole list as one criterion value, unlike the single-value equality methods.
         * For example, codes "A1" and "B2" go into one member_code in condition instead of two
         * calls.
         */
        public Criteria andMemberCodeIn(List<String> values) {
            addCriterion("member_code in", values, "memberCode");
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
    }
}
