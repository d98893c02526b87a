/*
 * Builds WHERE conditions for MbrExtendPropertyMemberRecordPO rows by member, company, brand,
 * validity or a property-code pattern. Each chained call records a column-and-operator fragment
 * with its value and property name.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrExtendPropertyMemberRecordPOExample; only the conditions the callers use.
 */
public class MbrExtendPropertyMemberRecordPOExample extends BaseExample<MbrExtendPropertyMemberRecordPOExample.Criteria> {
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

        /**
         * Passes the value unchanged to property_code like, so callers supply any wildcards: ab%
         * matches codes starting with ab, while ab alone matches only ab exactly.
         */
        public Criteria andPropertyCodeLike(String value) {
            addCriterion("property_code like", value, "propertyCode");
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
         * Takes Integer because the valid field is Integer; passing the number stored for valid
         * rows selects those rows.
         */
        public Criteria andValidEqualTo(Integer value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
