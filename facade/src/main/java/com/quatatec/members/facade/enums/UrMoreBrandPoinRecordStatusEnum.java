/*
 * Record statuses with codes and descriptions: 1 pending, 2 succeeded, 3 failed, then 4 to 6 for
 * reversal pending, in progress and succeeded.
 */
package com.quatatec.members.facade.enums;

public enum UrMoreBrandPoinRecordStatusEnum {
    PENDING_OPERATION(1, "待操作"),
    OPERATION_SUCCESS(2, "操作成功"),
    OPERATION_FAILURE(3, "操作失败"),
    PENDING_REVERSAL(4, "待冲正"),
    PENDING_REVERSAL_DOING(5, "冲正中"),
    REVERSAL_SUCCESS(6, "冲正成功");

    private final Integer code;
    private final String description;

    UrMoreBrandPoinRecordStatusEnum(Integer code, String description) {
        this.code = code;
        this.description = description;
    }

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
