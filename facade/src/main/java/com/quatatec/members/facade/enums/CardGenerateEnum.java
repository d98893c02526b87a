/*
 * Lists the three character sets for generating card codes, keyed by an int type from 0 to 2.
 */
package com.quatatec.members.facade.enums;

public enum CardGenerateEnum {
    DIGIT(0),//数字
    ALPHABET(1),// 字母
    DIGIT_MIX_ALPHABET(2);//字母数字混合

    private int type;

    CardGenerateEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
