/*
 * Supplies an empty Criteria for refund record queries; this class adds no column conditions of
 * its own.
 */
package com.quatatec.members.facade.models.po;

public class MbrRefundRecordPoExample extends BaseExample<MbrRefundRecordPoExample.Criteria> {
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }
}
