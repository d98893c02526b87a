/*
 * Builds query conditions on growth order rows: equality tests on brand, member, order number,
 * order flag and company, and half-open windows over create date and place-order time, all chained
 * on one Criteria.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;

/**
 * MyBatis Generator style criteria for MbrGrowthOrderPOExample; only the conditions the callers use.
 */
public class MbrGrowthOrderPOExample extends BaseExample<MbrGrowthOrderPOExample.Criteria> {
    /**
     * Returns a new Criteria on every call.
     */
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
         * Inclusive lower bound that pairs with the exclusive andCreateDateLessThan: t0 and t1
         * select t0 <= create_date < t1, so back-to-back windows [t0, t1) and [t1, t2) place a row
         * created at t1 in the second only.
         */
        public Criteria andCreateDateGreaterThanOrEqualTo(Date value) {
            addCriterion("create_date >=", value, "createDate");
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

        public Criteria andOrderFlagEqualTo(Integer value) {
            addCriterion("order_flag =", value, "orderFlag");
            return this;
        }

        public Criteria andOrderNoEqualTo(String value) {
            addCriterion("order_no =", value, "orderNo");
            return this;
        }

        /**
         * Same half-open pairing as the create-date pair, but on the separate place_order_time
         * column.
         */
        public Criteria andPlaceOrderTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("place_order_time >=", value, "placeOrderTime");
            return this;
        }

        public Criteria andPlaceOrderTimeLessThan(Date value) {
            addCriterion("place_order_time <", value, "placeOrderTime");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }
    }
}
