package com.quatatec.utils.enumutils;

// Stand-in for the maker's utils library enum com.quatatec.utils.enumutils.JobEnum:
// xxl-job settings of a job (route, glue type, block and fail strategies).

public enum JobEnum {
    EXECUTOR_ROUTE_STRATEGY_ROUND("ROUND"),
    GLUE_TYPE_BEAN("BEAN"),
    EXECUTOR_BLOCK_SERIAL_EXECUTION("SERIAL_EXECUTION"),
    EXECUTOR_FAIL_STRATEGY_NULL("NULL");

    private final String value;

    JobEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
