package com.quatatec.members.service.tools;

import java.util.UUID;

/**
 * 短随机编码生成.
 */
public class UUIDGenerator {

    /** 12 位十六进制随机串 */
    public static String get12UUID() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }
}
