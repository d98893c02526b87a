/*
 * Enumerates member level codes with display names. Every code equals its constant name, so
 * valueOf(levelCode) returns the matching constant.
 */
package com.quatatec.members.facade.enums.tree3;

/**
 * @desc: 会员等级code
 **/
public enum Tree3LevelEnum {

    QZKH("QZKH", "潜客卡"),
    NBYG("NBYG", "内部员工卡"),
    WBYG("WBYG", "外部员工卡"),
    /**
     * XFZ, SJS and FXS reuse their code as the level name rather than a Chinese label.
     */
    XFZ("XFZ", "XFZ"),
    SJS("SJS", "SJS"),
    FXS("FXS", "FXS"),
    MSZWY("MSZWY", "物业会员卡"),
    ;

    private final String levelCode;

    private final String levelName;

    Tree3LevelEnum(String levelCode, String levelName) {
        this.levelCode = levelCode;
        this.levelName = levelName;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public String getLevelName() {
        return levelName;
    }
}
