/*
 * Encrypts and decrypts comma-separated phone values segment by segment with AES in CBC mode and
 * PKCS5 padding through hutool. Each encrypted segment is stored as the marker prefix followed by
 * hex ciphertext, so encryptAES skips segments that already carry the prefix and decryptAES only
 * changes those that do. Running encryptAES twice therefore does not encrypt a segment twice. A
 * new cipher is built for every segment from the caller's key and iv, so no state is kept between
 * calls.
 */
package com.quatatec.members.facade.utils;

import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AES加密工具封装  hutool
 */
public class PhoneEncryptUtil {

	private static final Logger log = LoggerFactory.getLogger(PhoneEncryptUtil.class);

	/**
	 * Marker that tells stored ciphertext apart from plain text; isEncrypt and both public methods
	 * depend on it.
	 */
	private static final String encryptPrefix = "encrypt_";

	public static String encryptAES(String key, String iv, String data) throws Exception {
		if (StrUtil.isBlank(data)) {
			return data;
		}
		// String.split drops trailing empty pieces, so "a,b," comes back as two encrypted segments
		// with no trailing comma, while blank inner pieces pass through unchanged.
		String[] split = data.split(",");
		StringBuilder stringBuffer = new StringBuilder("");
		for (String s : split) {
			if (StrUtil.isNotBlank(s) && !s.startsWith(encryptPrefix)) {
				s = encryptPrefix + encryptAes(key, iv, s);
			}
			stringBuffer.append(s).append(",");
		}
		// Removes the comma appended after the last segment.
		String result = stringBuffer.substring(0, stringBuffer.length() - 1);

		log.info("PhoneEncryptUtil.encryptAES done, segments: {}", split.length);

		return result;
	}


	public static String decryptAES(String key, String iv, String data) throws Exception {
		if (StrUtil.isBlank(data)) {
			return data;
		}

		String[] split = data.split(",");
		StringBuilder stringBuffer = new StringBuilder("");

		for (String s : split) {
			if (StrUtil.isNotBlank(s) && s.startsWith(encryptPrefix)) {
				// Strips the marker so only the hex ciphertext reaches decryptAes.
				s = s.replace(encryptPrefix, "");
				s = decryptAes(key, iv, s);
			}
			stringBuffer.append(s).append(",");
		}
		String result = stringBuffer.substring(0, stringBuffer.length() - 1);
		log.info("PhoneEncryptUtil.decryptAES done, segments: {}", split.length);

		return result;
	}

	public static boolean isEncrypt(String data) {
		// Checks only the start of the whole string, so for a list it reflects the first segment
		// alone.
		return StrUtil.isNotEmpty(data) && data.startsWith(encryptPrefix);
	}


	/**
	 * AES加密
	 *
	 * @param key  解析密码的key
	 * @param iv   偏移量
	 * @param data 字符
	 */
	private static String encryptAes(String key, String iv, String data) {
		// AES needs the key to encode to 16, 24 or 32 bytes and the iv to 16 bytes for CBC;
		// getBytes uses the platform default charset.
		AES aes = new AES(Mode.CBC, Padding.PKCS5Padding, key.getBytes(), iv.getBytes());
		return aes.encryptHex(data, CharsetUtil.CHARSET_UTF_8);
	}


	/**
	 * AES 解密
	 *
	 * @param key  解析密码key
	 * @param iv   偏移量
	 * @param data 加密字符
	 */
	private static String decryptAes(String key, String iv, String data) {
		AES aes = new AES(Mode.CBC, Padding.PKCS5Padding, key.getBytes(), iv.getBytes());
		return aes.decryptStr(data, CharsetUtil.CHARSET_UTF_8);
	}


	public static enum EncryptDecryptPhoneEnum {
		ENCRYPT(1, "加密"),
		DECRYPT(2, "解密");

		private int code;
		private String desc;

		private EncryptDecryptPhoneEnum(int code, String desc) {
			this.code = code;
			this.desc = desc;
		}

		public int getCode() {
			return this.code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getDesc() {
			return this.desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}

}
