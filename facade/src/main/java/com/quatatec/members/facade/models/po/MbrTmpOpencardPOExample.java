/*
 * Supplies only the Criteria subtype that BaseExample is parameterised with and declares no column
 * filters of its own.
 */
package com.quatatec.members.facade.models.po;

public class MbrTmpOpencardPOExample extends BaseExample<MbrTmpOpencardPOExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
