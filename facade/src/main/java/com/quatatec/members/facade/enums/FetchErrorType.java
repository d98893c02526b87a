/*
 * Names four kinds of fetch failure, and each constant's message string equals its own constant
 * name, so getMsg() matches name().
 */
package com.quatatec.members.facade.enums;

public enum FetchErrorType {
    MESSAGE_CONSUME("MESSAGE_CONSUME"),
    FIELD_NULL("FIELD_NULL"),
    CODE_TO_ID("CODE_TO_ID"),
    INSERT_DATE_ERROR("INSERT_DATE_ERROR");

    private String msg;

    public String getMsg() {
        return msg;
    }

    FetchErrorType(String msg) {
        this.msg = msg;
    }
}
