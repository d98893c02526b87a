/*
 * Lists the result codes of a member account binding check, each with a description. SUC means the
 * member can be bound, E01 and E04 mean no member exists, E02 means already bound, and E05 means
 * the system is busy or failing and the check can be retried.
 */
package com.quatatec.members.facade.enums;

public enum TMallBindCodeEnum {
    SUC("SUC","可绑定"),
    E01("E01","会员不存在"),
    E02("E02","会员已被绑定"),
    E04("E04","会员不存在，可注册"),
    /**
     * The E05 description is joined from two literals, and it also says that other codes such as
     * F01 or F02 are treated as member not existing.
     */
    E05("E05","统繁忙或异常，可重试 其他原因可传F01，F02等，" +
            " 系统统一识别为会员不存在");

    private String code;

    private String mes;

    TMallBindCodeEnum(String code, String mes) {
        this.code = code;
        this.mes = mes;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }
}
