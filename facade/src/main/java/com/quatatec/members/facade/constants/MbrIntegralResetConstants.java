/*
 * Codes, page sizes, display names and message keys for integral reset tasks, grouped by use.
 */
package com.quatatec.members.facade.constants;

public class MbrIntegralResetConstants {
    public static final Integer PERFORM_NUMBER = 0;
    public static final Integer EXEC_NUMBER = 1;

    /**
     * Task states run 1 to 4 in the same order as the four display names below, so state 3 pairs
     * with "已执行".
     */
    public static final Integer PERFORM_STATE_WAIT = 1;
    public static final Integer PERFORM_STATE_EXECUTING = 2;
    public static final Integer PERFORM_STATE_COMPLETE = 3;
    public static final Integer PERFORM_STATE_PROHIBIT = 4;

    /**
     * Two fixed page sizes, 100 and 1000; their lower-camel names differ from the rest of the
     * class.
     */
    public static final Integer pageOneHundred = 100;
    public static final Integer pageOneThousand = 1000;

    /**
     * Per-record integral outcome codes start at 0, unlike the task states, which start at 1.
     */
    public static final Integer INTEGRAL_STATE_NONEED = 0;  // 无需处理
    public static final Integer INTEGRAL_STATE_FAIL = 1;  // 处理失败
    public static final Integer INTEGRAL_STATE_SUCCESS = 2;  // 处理成功

    public static final String PERFORM_STATE_WAIT_NAME = "待执行";
    public static final String PERFORM_STATE_EXECUTING_NAME = "执行中";
    public static final String PERFORM_STATE_COMPLETE_NAME = "已执行";
    public static final String PERFORM_STATE_PROHIBIT_NAME = "已禁用";

    public static final String PERFORM_STATE_INTEGRAL_KEY = "PERFORM_STATE_INTEGRAL_KEY";

    public static final String CHANGE_BILLS_RESET = "积分清零";

    public static final String DISABLE_TOPIC = "DISABLE_INTEGRAL_RESET_ABOUT_EXPIRE";
}
