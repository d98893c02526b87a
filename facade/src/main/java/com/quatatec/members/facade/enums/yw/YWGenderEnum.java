/*
 * Converts a member gender code into the matching third-party and NX gender codes. Both public
 * lookups resolve the constant through one private of method.
 */
package com.quatatec.members.facade.enums.yw;

/**
 * 会员性别(1男 2女)与有赞(third)、南讯(NX)性别编码的对照; 其他取值按未知
 */
public enum YWGenderEnum {
    UNKNOWN(0, 0, 3),
    MAN(1, 1, 1),
    WOMAN(2, 2, 2);

    private final Integer gender;
    private final Integer thirdGender;
    private final Integer nxGender;

    YWGenderEnum(Integer gender, Integer thirdGender, Integer nxGender) {
        this.gender = gender;
        this.thirdGender = thirdGender;
        this.nxGender = nxGender;
    }

    private static YWGenderEnum of(Integer gender) {
        // Compares with e.gender.equals(gender), so a null argument matches nothing and is not
        // dereferenced.
        for (YWGenderEnum e : values()) {
            if (e.gender.equals(gender)) {
                return e;
            }
        }
        // Unmatched input falls back to UNKNOWN rather than null. Gender 5, for example, gives
        // third gender 0 and NX gender 3, so neither public method returns null.
        return UNKNOWN;
    }

    public static Integer getThirdGender(Integer gender) {
        return of(gender).thirdGender;
    }

    public static Integer getNXGender(Integer gender) {
        return of(gender).nxGender;
    }
}
