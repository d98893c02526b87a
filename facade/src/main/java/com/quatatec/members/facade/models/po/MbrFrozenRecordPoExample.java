/*
 * Builds query conditions over frozen records: equality tests on card, member code, name, phone,
 * channel, status, brand, company and valid flag, plus a create-date window, each chained on one
 * Criteria returned by the example.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;

/**
 * MyBatis Generator style criteria for MbrFrozenRecordPoExample; only the conditions the callers use.
 */
public class MbrFrozenRecordPoExample extends BaseExample<MbrFrozenRecordPoExample.Criteria> {
    /**
     * Returns a new Criteria of this table's type on every call.
     */
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andCardNoEqualTo(String value) {
            addCriterion("card_no =", value, "cardNo");
            return this;
        }

        /**
         * Strict bound: pairing this with andCreateDateLessThan(t1) selects t0 < create_date < t1,
         * so a row created exactly at t0 or t1 matches neither bound, and adjacent windows sharing
         * an endpoint both skip it.
         */
        public Criteria andCreateDateGreaterThan(Date value) {
            addCriterion("create_date >", value, "createDate");
            return this;
        }

        public Criteria andCreateDateLessThan(Date value) {
            addCriterion("create_date <", value, "createDate");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("name =", value, "name");
            return this;
        }

        public Criteria andOperateChannelsEqualTo(String value) {
            addCriterion("operate_channels =", value, "operateChannels");
            return this;
        }

        public Criteria andPhoneEqualTo(String value) {
            addCriterion("phone =", value, "phone");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return this;
        }

        /**
         * Binds an Integer, matching the Integer sysBrandId field of the record class.
         */
        public Criteria andSysBrandIdEqualTo(Integer value) {
            addCriterion("sys_brand_id =", value, "sysBrandId");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
