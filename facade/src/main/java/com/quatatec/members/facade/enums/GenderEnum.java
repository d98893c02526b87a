/*
 * Maps gender words to numeric codes. Either the short word or the long word is accepted.
 */
package com.quatatec.members.facade.enums;

/**
 * 性别 0:未知；1：男性；2：女性
 */
public enum GenderEnum {
    UNKNOWN(0, "未知", "未知"),
    MAN(1, "男", "男性"),
    WOMAN(2, "女", "女性");

    private final Integer code;
    private final String msg;
    private final String sex;

    GenderEnum(Integer code, String msg, String sex) {
        this.code = code;
        this.msg = msg;
        this.sex = sex;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 按性别文字(男/女/男性/女性)取编码, 其他为未知(0)
     */
    public static Integer getGenderCode(String sex) {
        for (GenderEnum e : values()) {
            // Example: "女性" misses MAN on both words, then matches WOMAN's long form and gives 2.
            // Null matches nothing and yields 0.
            if (e.msg.equals(sex) || e.sex.equals(sex)) {
                return e.code;
            }
        }
        return UNKNOWN.code;
    }
}
