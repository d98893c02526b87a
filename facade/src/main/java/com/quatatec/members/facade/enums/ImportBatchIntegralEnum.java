/*
 * Failure reasons of a batch integral import. Each constant carries only a display message and has
 * no code.
 */
package com.quatatec.members.facade.enums;

public enum ImportBatchIntegralEnum {
    MEMBER_NOT_EXIST("会员不存在"),
    POINT_NOT_ENOUGH("积分不足"),
    DATA_EXCEPTION("数据异常"),
    OTHER("其他错误");

    private final String msg;

    ImportBatchIntegralEnum(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
