// Stand-in for the customized service enum com.quatatec.customized.facade.enums.MbrFrozenEnum: how a member was frozen or thawed.
package com.quatatec.customized.facade.enums;

public enum MbrFrozenEnum {
    MANUAL_FROZEN(1, "手动冻结"), MANUAL_THAW(2, "手动解冻");

    private final Integer code;
    private final String msg;

    MbrFrozenEnum(Integer code, String msg) {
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
