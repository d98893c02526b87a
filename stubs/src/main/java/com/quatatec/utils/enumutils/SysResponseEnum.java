package com.quatatec.utils.enumutils;

// Stand-in for the maker's utils library enum com.quatatec.utils.enumutils.SysResponseEnum:
// the common response codes (0 = success, -1 = failure).

public enum SysResponseEnum {
    SUCCESS(0, "操作成功"),
    FAILED(-1, "操作失败"),
    SYSTEM_ERROR(500, "系统异常"),
    MODEL_FAILED_VALIDATION(1001, "参数校验失败"),
    OPERATE_FAILED_DATA_NOT_EXISTS(1002, "操作失败，数据不存在"),
    OPERATE_FAILED_ADD_ERROR(1003, "新增失败"),
    MEMBER_NOT_FOUND(2001, "会员不存在"),
    MEMBER_REAL_VERIFIED(2002, "会员已实名认证"),
    MEMBER_LICENSE_PLATE_LIMIT(2003, "会员车牌数量已达上限");

    private final int code;
    private final String message;

    SysResponseEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
