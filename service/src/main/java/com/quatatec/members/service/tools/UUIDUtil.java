/*
 * Builds random hex codes by stripping the four dashes from a random UUID, which leaves 32
 * characters; the 16-character form keeps the first half.
 */
package com.quatatec.members.service.tools;

import java.util.UUID;

/**
 * 随机编码: 去掉横线的 UUID(32 位十六进制)及其前 16 位.
 */
public class UUIDUtil {

    public static String getUuid() {
        // A 36-character UUID minus 4 dashes leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getUuid32() {
        return getUuid();
    }

    public static String getUuid16() {
        return getUuid().substring(0, 16);
    }
}
