/*
 * Hashes text with MD5 over its UTF-8 bytes and renders the 16-byte digest as 32 lowercase hex
 * digits. The second method hashes a phone number joined to an app key.
 */
package com.quatatec.members.service.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要(小写十六进制, UTF-8).
 */
public class MD5Util {

    public static String getMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x formats a negative byte as its unsigned value, so -1 becomes "ff" and 5
                // becomes "05", keeping two digits per byte.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected at
            // run time.
            throw new IllegalStateException(e);
        }
    }

    /** 天猫号码库的混淆手机号: MD5(手机号 + 店铺 appKey) */
    public static String getTmallMd5MixPhone(String mobile, String appKey) {
        // The two strings are joined with no separator, and a null argument becomes the text
        // "null".
        return getMd5(mobile + appKey);
    }
}
