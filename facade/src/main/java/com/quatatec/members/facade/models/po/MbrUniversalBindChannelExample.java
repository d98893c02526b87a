/*
 * Builds filters for channel-binding rows by brand, company, member code, open id, channel app id,
 * channel type and a valid flag. Each method appends one column condition via addCriterion and
 * returns this Criteria. A lookup such as brand plus channel type plus open id is therefore one
 * chained expression.
 */
package com.quatatec.members.facade.models.po;

import java.util.List;

public class MbrUniversalBindChannelExample extends BaseExample<MbrUniversalBindChannelExample.Criteria> {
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

        public Criteria andChannelAppIdEqualTo(String value) {
            addCriterion("channel_app_id =", value, "channelAppId");
            return this;
        }

        public Criteria andChannelTypeEqualTo(Integer value) {
            addCriterion("channel_type =", value, "channelType");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        /**
         * Lets one query cover many members instead of one equality query per code; the list is
         * handed over as the criterion value.
         */
        public Criteria andMemberCodeIn(List<String> values) {
            addCriterion("member_code in", values, "memberCode");
            return this;
        }

        public Criteria andOpenIdEqualTo(String value) {
            addCriterion("open_id =", value, "openId");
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
