/*
 * Builds filters over integral record rows by brand, company, member, change bills, change status,
 * a unique points id, an offline business type and a valid flag. Status and business type each
 * have an equality form and a list form. Every method adds one condition through addCriterion and
 * returns this Criteria.
 */
package com.quatatec.members.facade.models.po;

import java.util.List;

public class UrMbrMoreBrandIntegralRecordPOExample extends BaseExample<UrMbrMoreBrandIntegralRecordPOExample.Criteria> {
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

        public Criteria andChangeBillsEqualTo(String value) {
            addCriterion("change_bills =", value, "changeBills");
            return this;
        }

        public Criteria andChangeStatusEqualTo(Integer value) {
            addCriterion("change_status =", value, "changeStatus");
            return this;
        }

        /**
         * List form of the status filter: statuses 1 and 2 go into a single change_status in
         * condition rather than one call per status.
         */
        public Criteria andChangeStatusIn(List<Integer> values) {
            addCriterion("change_status in", values, "changeStatus");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        public Criteria andPointsIdUniqueEqualTo(String value) {
            addCriterion("points_id_unique =", value, "pointsIdUnique");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }

        public Criteria andUrOfflineBusinessTypeEqualTo(String value) {
            addCriterion("ur_offline_business_type =", value, "urOfflineBusinessType");
            return this;
        }

        /**
         * Same list pattern for ur_offline_business_type: one condition holding all the given
         * string codes.
         */
        public Criteria andUrOfflineBusinessTypeIn(List<String> values) {
            addCriterion("ur_offline_business_type in", values, "urOfflineBusinessType");
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
