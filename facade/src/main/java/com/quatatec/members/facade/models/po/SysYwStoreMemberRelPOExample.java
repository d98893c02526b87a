/*
 * Supplies only the Criteria subtype for BaseExample; no column filters are declared for these
 * relation rows.
 */
package com.quatatec.members.facade.models.po;

public class SysYwStoreMemberRelPOExample extends BaseExample<SysYwStoreMemberRelPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
