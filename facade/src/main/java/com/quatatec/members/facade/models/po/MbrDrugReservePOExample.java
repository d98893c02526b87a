/*
 * Builds WHERE conditions for MbrDrugReservePO rows. The chained and methods each record a
 * column-and-operator fragment with its value and property name. Calls can be combined to filter
 * by brand, member fields, answer status, validity and a creation-time range.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;

/**
 * MyBatis Generator style criteria for MbrDrugReservePOExample; only the conditions the callers use.
 */
public class MbrDrugReservePOExample extends BaseExample<MbrDrugReservePOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * Exact match on the integer answer_status code; this class gives no meaning to the codes.
         */
        public Criteria andAnswerStatusEqualTo(Integer value) {
            addCriterion("answer_status =", value, "answerStatus");
            return this;
        }

        public Criteria andBrandIdEqualTo(Long value) {
            addCriterion("brand_id =", value, "brandId");
            return this;
        }

        /**
         * Inclusive lower bound. Paired with andCreateTimeLessThanOrEqualTo, it selects a closed
         * range: bounds of one day's start and end include rows created exactly at either instant.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("create_time <=", value, "createTime");
            return this;
        }

        /**
         * The three member conditions compare exact strings, so a partial name or phone number
         * matches nothing.
         */
        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        public Criteria andMemberNameEqualTo(String value) {
            addCriterion("member_name =", value, "memberName");
            return this;
        }

        public Criteria andMemberPhoneEqualTo(String value) {
            addCriterion("member_phone =", value, "memberPhone");
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
