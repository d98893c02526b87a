/*
 * Builds conditions for recharge card rows: a Criteria from the factory method collects equality
 * tests on source type, status, member, organization, card number, brand, company and valid, plus
 * an inequality on card number, each call returning the same Criteria.
 */
package com.quatatec.members.facade.models.po;

public class MbrRechargeCardPoExample extends BaseExample<MbrRechargeCardPoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        /**
         * Protected, so code outside this package and its subclasses gets a Criteria from the
         * factory method.
         */
        protected Criteria() {
            super();
        }

        /**
         * Integer codes are compared as given; no range is checked here.
         */
        public Criteria andCardSourceTypeEqualTo(Integer value) {
            addCriterion("card_source_type =", value, "cardSourceType");
            return this;
        }

        public Criteria andCardStatusEqualTo(Integer value) {
            addCriterion("card_status =", value, "cardStatus");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        public Criteria andOrganizationCodeEqualTo(String value) {
            addCriterion("organization_code =", value, "organizationCode");
            return this;
        }

        public Criteria andPetCardNoEqualTo(String value) {
            addCriterion("pet_card_no =", value, "petCardNo");
            return this;
        }

        /**
         * SQL <> is unknown for NULL, so rows with a NULL pet_card_no never match, and excluding
         * one card number also drops rows that have none.
         */
        public Criteria andPetCardNoNotEqualTo(String value) {
            addCriterion("pet_card_no <>", value, "petCardNo");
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
    }
}
