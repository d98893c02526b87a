/*
 * Filters grade check records for the generic BaseExample by brand, company, record id and a check
 * time range. Each method adds one condition and returns the same Criteria, so a scoped time
 * window can be chained.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;

/**
 * MyBatis Generator style criteria for MbrCheckGradeRecordPOExample; only the conditions the callers use.
 */
public class MbrCheckGradeRecordPOExample extends BaseExample<MbrCheckGradeRecordPOExample.Criteria> {
    /**
     * Supplies this class's Criteria to the generic base for these column methods.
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
         * Strict lower bound: with andCheckTimeLessThan as the upper end, a window from 00:00 to
         * 24:00 leaves out a run checked at exactly 00:00 and one at exactly 24:00.
         */
        public Criteria andCheckTimeGreaterThan(Date value) {
            addCriterion("check_time >", value, "checkTime");
            return this;
        }

        /**
         * Also strict, so a time equal to the value passed does not match.
         */
        public Criteria andCheckTimeLessThan(Date value) {
            addCriterion("check_time <", value, "checkTime");
            return this;
        }

        /**
         * Takes a Long and binds it against the mbr_check_grade_record_id column.
         */
        public Criteria andMbrCheckGradeRecordEqualTo(Long value) {
            addCriterion("mbr_check_grade_record_id =", value, "mbrCheckGradeRecordId");
            return this;
        }

        /**
         * Equality on sys_company_id, used together with brand to scope records to one company and
         * brand.
         */
        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }
    }
}
