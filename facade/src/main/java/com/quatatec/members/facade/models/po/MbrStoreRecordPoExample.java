/*
 * Supplies an empty Criteria for store record queries; this class adds no column conditions of its
 * own.
 */
package com.quatatec.members.facade.models.po;

public class MbrStoreRecordPoExample extends BaseExample<MbrStoreRecordPoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
