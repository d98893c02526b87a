/*
 * Builds filters over imported member rows. It offers equality on batch, brand, company, name,
 * phone and status, inclusive create-date bounds, a status exclusion and a list of export ids.
 * Each method adds one condition through addCriterion and returns the same Criteria so calls
 * chain.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;
import java.util.List;

public class MemberInfoImportExample extends BaseExample<MemberInfoImportExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }

        public Criteria andBatchNoEqualTo(String value) {
            addCriterion("batch_no =", value, "batchNo");
            return this;
        }

        public Criteria andBrandIdEqualTo(Long value) {
            addCriterion("brand_id =", value, "brandId");
            return this;
        }

        /**
         * An inclusive bound. Paired with andCreateDateLessThanOrEqualTo on the same Criteria it
         * gives a closed range: bounds of 00:00:00 and 23:59:59 on one day keep rows created at
         * exactly either end.
         */
        public Criteria andCreateDateGreaterThanOrEqualTo(Date value) {
            addCriterion("create_date >=", value, "createDate");
            return this;
        }

        public Criteria andCreateDateLessThanOrEqualTo(Date value) {
            addCriterion("create_date <=", value, "createDate");
            return this;
        }

        public Criteria andImportStatusEqualTo(Integer value) {
            addCriterion("import_status =", value, "importStatus");
            return this;
        }

        /**
         * SQL <> never matches NULL, so rows whose import_status is null are left out along with
         * those equal to the value.
         */
        public Criteria andImportStatusNotEqualTo(Integer value) {
            addCriterion("import_status <>", value, "importStatus");
            return this;
        }

        public Criteria andMbrMemberExportIdIn(List<Long> values) {
            addCriterion("mbr_member_export_id in", values, "mbrMemberExportId");
            return this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("name =", value, "name");
            return this;
        }

        public Criteria andPhoneEqualTo(String value) {
            addCriterion("phone =", value, "phone");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }
    }
}
