/*
 * Provides only the Criteria subtype that BaseExample expects, with no column filters of its own.
 */
package com.quatatec.members.facade.models.po;

public class TempIntegral1PoExample extends BaseExample<TempIntegral1PoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
