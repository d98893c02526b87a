package com.quatatec.members.facade.models.po;

/**
 * MyBatis Generator style criteria for MbrAlipayECardCallBackPoExample; only the conditions the callers use.
 */
public class MbrAlipayECardCallBackPoExample extends BaseExample<MbrAlipayECardCallBackPoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
