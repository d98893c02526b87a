package com.quatatec.members.facade.enums;

public enum ImportBatchIntegralEnum {
    MEMBER_NOT_EXIST(1, "会员不存在"),
    POINT_NOT_ENOUGH(2, "积分不足"),
    DATA_EXCEPTION(3, "数据异常"),
    OTHER(4, "其他错误");

    private final Integer code;
    private final String msg;

    ImportBatchIntegralEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
