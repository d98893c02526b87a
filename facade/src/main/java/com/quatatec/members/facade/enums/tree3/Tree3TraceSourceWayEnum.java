/*
 * Enumerates the ways a member's origin can be traced, each as a sourceWay string with a Chinese
 * description. It has a single constant.
 */
package com.quatatec.members.facade.enums.tree3;

/**
 * @desc:  会员溯源方式
 **/
public enum Tree3TraceSourceWayEnum {

    SI_HUI_SIGN_IN("siHuiEvent","四会活动签到"),
    ;

    private String sourceWay;

    private String desc;

    Tree3TraceSourceWayEnum(final String sourceWay, final String desc) {
        this.sourceWay = sourceWay;
        this.desc = desc;
    }

    public String getSourceWay() {
        return sourceWay;
    }

    public String getDesc() {
        return desc;
    }
}
