/*
 * Two authorization actions, each pairing a Boolean code with a Chinese label: REJECT carries
 * false and AGREE carries true.
 */
package com.quatatec.members.facade.enums;

public enum  MemberAuthorizeActionEnum {
    /**
     * 已知晓
     */
    REJECT(Boolean.FALSE,"已知晓"),
    /**
     * 同意
     */
    AGREE(Boolean.TRUE,"同意");


    /**
     * Set only by the constructor, and there are no setters, so both values stay fixed for each
     * constant.
     */
    private Boolean actionCode;

    private String actionDes;

    MemberAuthorizeActionEnum(Boolean actionCode, String actionDes) {
        this.actionCode = actionCode;
        this.actionDes = actionDes;
    }

    public Boolean getActionCode() {
        return actionCode;
    }

    public String getActionDes() {
        return actionDes;
    }
}
