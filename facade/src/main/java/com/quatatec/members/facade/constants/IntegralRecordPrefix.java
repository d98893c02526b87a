/*
 * Prefixes, each ending in an underscore, that tag integral records as adjustment out, adjustment
 * in or empty.
 */
package com.quatatec.members.facade.constants;

public class IntegralRecordPrefix {
    public static final String ADJUST_EXPEND = "adjust_out_";
    public static final String ADJUST_INCOME = "adjust_in_";
    public static final String EMPTY = "empty_";
}
