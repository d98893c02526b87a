/*
 * Masks a string by keeping its first three characters, starring up to the next four, and keeping
 * the rest.
 */
package com.quatatec.members.facade.utils;

import org.apache.commons.lang3.StringUtils;

/**
 * 脱敏工具类
 */
public  class DesensitizeUtil {

    public final static int DESENSITIZE_BEGIN = 3;
    public final static int DESENSITIZE_LENTH = 4;
    public final static String DESENSITIZE_CHAR = "*";

    public static String encrypt(String content) {

        // Blank input, or input under three characters, is returned unchanged.
        if (StringUtils.isNotBlank(content) && content.length() >= DESENSITIZE_BEGIN) {
            String str = StringUtils.left(content, DESENSITIZE_BEGIN);
            // Caps the masked length at the string length, so "abcde" gives "abc**".
            int len = Math.min(content.length(), DESENSITIZE_BEGIN + DESENSITIZE_LENTH);
            // For "13812345678", len is 7, giving "138****5678".
            str = StringUtils.rightPad(str, len, "*")
                    .concat(StringUtils.right(content,content.length() - len));
            return str;
        } else {
            return content;
        }

    }

}
