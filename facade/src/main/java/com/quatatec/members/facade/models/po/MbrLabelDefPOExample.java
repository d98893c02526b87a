/*
 * Builds query conditions on label definitions: equality, list and pattern tests on names, ids,
 * group, type, creator, brand, company, shop status, valid flag and corp tag id, plus an inclusive
 * count range, all chained on one Criteria from the example.
 */
package com.quatatec.members.facade.models.po;

import java.util.List;

/**
 * MyBatis Generator style criteria for MbrLabelDefPOExample; only the conditions the callers use.
 */
public class MbrLabelDefPOExample extends BaseExample<MbrLabelDefPOExample.Criteria> {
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
         * Inclusive bound; with andCountLessThanOrEqualTo(20), a call with 10 keeps counts 10
         * through 20, both ends included.
         */
        public Criteria andCountGreaterThanOrEqualTo(Integer value) {
            addCriterion("count >=", value, "count");
            return this;
        }

        public Criteria andCountLessThanOrEqualTo(Integer value) {
            addCriterion("count <=", value, "count");
            return this;
        }

        public Criteria andCreateUserIdEqualTo(Long value) {
            addCriterion("create_user_id =", value, "createUserId");
            return this;
        }

        /**
         * Adds no wildcard itself; a caller wanting a partial match on the creator name puts the
         * wildcard in the value.
         */
        public Criteria andCreateUserNameLike(String value) {
            addCriterion("create_user_name like", value, "createUserName");
            return this;
        }

        public Criteria andLabelGroupIdEqualTo(Long value) {
            addCriterion("label_group_id =", value, "labelGroupId");
            return this;
        }

        /**
         * Uses the single-argument addCriterion, since the test binds no value; it keeps only rows
         * that belong to some group.
         */
        public Criteria andLabelGroupIdIsNotNull() {
            addCriterion("label_group_id is not null");
            return this;
        }

        public Criteria andLabelNameEqualTo(String value) {
            addCriterion("label_name =", value, "labelName");
            return this;
        }

        /**
         * Matches any of the given names: [a, b] keeps labels named a or b, while the equality and
         * like forms cover a single name.
         */
        public Criteria andLabelNameIn(List<String> values) {
            addCriterion("label_name in", values, "labelName");
            return this;
        }

        public Criteria andLabelNameLike(String value) {
            addCriterion("label_name like", value, "labelName");
            return this;
        }

        public Criteria andLabelTypeEqualTo(String value) {
            addCriterion("label_type =", value, "labelType");
            return this;
        }

        public Criteria andMbrLabelDefIdEqualTo(Long value) {
            addCriterion("mbr_label_def_id =", value, "mbrLabelDefId");
            return this;
        }

        /**
         * List counterpart of andMbrLabelDefIdEqualTo, for fetching several labels by id in one
         * query.
         */
        public Criteria andMbrLabelDefIdIn(List<Long> values) {
            addCriterion("mbr_label_def_id in", values, "mbrLabelDefId");
            return this;
        }

        public Criteria andShopStatusEqualTo(Integer value) {
            addCriterion("shop_status =", value, "shopStatus");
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

        public Criteria andWxqyThirdPartyCorpTagIdEqualTo(String value) {
            addCriterion("wxqy_third_party_corp_tag_id =", value, "wxqyThirdPartyCorpTagId");
            return this;
        }

        /**
         * Matches labels whose corp tag id is any of the given values.
         */
        public Criteria andWxqyThirdPartyCorpTagIdIn(List<String> values) {
            addCriterion("wxqy_third_party_corp_tag_id in", values, "wxqyThirdPartyCorpTagId");
            return this;
        }
    }
}
