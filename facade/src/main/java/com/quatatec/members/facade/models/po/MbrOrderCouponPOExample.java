/*
 * Builds equality conditions on order_no and sys_company_id for order coupon rows, each call
 * adding one condition to the Criteria from the factory method and returning it for chaining.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrOrderCouponPOExample; only the conditions the callers use.
 */
public class MbrOrderCouponPOExample extends BaseExample<MbrOrderCouponPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        /**
         * The value's type matches the bean's String orderNo.
         */
        public Criteria andOrderNoEqualTo(String value) {
            addCriterion("order_no =", value, "orderNo");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }
    }
}
