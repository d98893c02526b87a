/*
 * Filters notice rows by brand and valid code, adding one condition per call and returning this
 * Criteria to chain.
 */
package com.quatatec.members.facade.models.po;

public class SysMaintenanceNoticePoExample extends BaseExample<SysMaintenanceNoticePoExample.Criteria> {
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
         * Takes an Integer because SysMaintenanceNoticePo.valid is an Integer, not a Boolean.
         */
        public Criteria andValidEqualTo(Integer value) {
            addCriterion("valid =", value, "valid");
            return this;
        }
    }
}
