/*
 * Pairs integer result codes with Chinese result messages: 9 marks success, and 0 through 6 each
 * name a kind of failure. getPropertyType turns a stored code back into its message.
 */
package com.quatatec.members.facade.enums;

public enum DealFailEnum {

    SUCCESS(9,"成功"),
    EXCEL(0, "excel内容错误"),
    MEMBER(1,"会员信息错误"),
    BOJUN(2,"同步伯俊错误"),
    STORE(3,"导购与门店不匹配"),
    STAFF(4,"导购门店品牌错误"),
    STORE_NONE(5,"门店不存在"),
    STAFF_NONE(6,"导购不存在");

    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    DealFailEnum(Integer code,  String msg) {
        this.code = code;
        this.msg = msg;
    }
    /**
     * Scans every constant in declaration order and returns the first matching message, so
     * getPropertyType(5) gives STORE_NONE's message and an unknown code gives an empty string.
     */
    public static String getPropertyType(Integer code) {
        for (DealFailEnum type : DealFailEnum.values()) {
            // equals is called on the argument, so a null code throws NullPointerException instead
            // of returning an empty string.
            if (code.equals(type.getCode())) {
                return type.getMsg();
            }
        }
        return "";
    }
}
