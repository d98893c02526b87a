/*
 * Builds equality filters for MbrTaoBaoPO rows over brand, company, member code and two
 * taobao-prefixed columns. Each method appends one condition through addCriterion and returns the
 * same Criteria for chaining.
 */
package com.quatatec.members.facade.models.po;

public class MbrTaoBaoPOExample extends BaseExample<MbrTaoBaoPOExample.Criteria> {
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

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return this;
        }

        /**
         * Matches the stored string exactly, so a phone written with a different prefix or spacing
         * will not match.
         */
        public Criteria andTaobaoMobileEqualTo(String value) {
            addCriterion("taobao_mobile =", value, "taobaoMobile");
            return this;
        }

        public Criteria andTaobaoNickEqualTo(String value) {
            addCriterion("taobao_nick =", value, "taobaoNick");
            return this;
        }
    }
}
