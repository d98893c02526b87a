/*
 * Makes short random codes from the dashless UUID text of UUIDUtil.
 */
package com.quatatec.members.service.tools;

/**
 * 短随机编码生成.
 */
public class UUIDGenerator {

    /** 12 位十六进制随机串 */
    public static String get12UUID() {
        return UUIDUtil.getUuid().substring(0, 12);
    }
}
