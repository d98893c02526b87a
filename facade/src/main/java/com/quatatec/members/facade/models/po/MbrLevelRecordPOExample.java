/*
 * Builds equality conditions on brand_id, sys_company_id and mbr_check_grade_record; each column
 * is the snake_case form of the property name passed alongside, as mbrCheckGradeRecord is of
 * mbr_check_grade_record.
 */
package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrLevelRecordPOExample; only the conditions the callers use.
 */
public class MbrLevelRecordPOExample extends BaseExample<MbrLevelRecordPOExample.Criteria> {
    /**
     * Returns a new Criteria on each call, so separate Criteria never share conditions.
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

        public Criteria andMbrCheckGradeRecordEqualTo(Long value) {
            addCriterion("mbr_check_grade_record =", value, "mbrCheckGradeRecord");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }
    }
}
