package com.quatatec.members.facade.models.po;

import com.quatatec.members.facade.models.bo.FieldValueBo;

import java.util.List;

/**
 * MyBatis Generator style criteria for MbrElectCardOpenErrorPOExample; only the conditions the callers use.
 */
public class MbrElectCardOpenErrorPOExample extends BaseExample<MbrElectCardOpenErrorPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andCardIdEqualTo(String value) {
            addCriterion("card_id =", value, "cardId");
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

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return this;
        }

        /** (field1 = value1 or field2 = value2 ...); the field names are column names set by the code. */
        public Criteria andMoreFieldOrSearch(List<FieldValueBo> fieldValues) {
            criteria.add(new MoreFieldCriterion(fieldValues));
            return this;
        }
    }

    /** A criterion the mapper renders as (field1 = value1 or field2 = value2 ...). */
    public static class MoreFieldCriterion extends Criterion {
        protected MoreFieldCriterion(List<FieldValueBo> fieldValues) {
            super("", fieldValues);
        }

        @Override
        public boolean isListValue() {
            return false;
        }

        @Override
        public boolean isMoreFieldValue() {
            return true;
        }
    }
}
