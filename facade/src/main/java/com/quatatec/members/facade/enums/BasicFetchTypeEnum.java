/*
 * Fetch mode codes: 1 for incremental, 2 for full.
 */
package com.quatatec.members.facade.enums;

public enum BasicFetchTypeEnum {
    ADD(1), // 增量
    ALL(2); // 全量

    private final Integer code;

    BasicFetchTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
