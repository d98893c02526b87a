/*
 * Builds business identifiers of two kinds. Coupon codes are random: a fixed prefix plus
 * characters drawn with SecureRandom. The other numbers come from the serial number service, which
 * is fetched from the Spring context on each call. For each counter key, generateIncrId returns a
 * long that is zero-padded by formatNumber and joined to a prefix. The card and points-record keys
 * embed today's date, so each day draws from its own key, while the label and group keys are fixed
 * strings.
 */
package com.quatatec.members.domain.config;

import com.quatatec.basic.feign.feign.SerialNumberServiceFeign;
import com.quatatec.utils.commonutils.DateUtils;
import com.quatatec.utils.redisutils.SpringContextHolder;

import java.security.SecureRandom;
import java.time.LocalDateTime;

public class BusinessNoUtils {

    /**
     * Thirty-four symbols with no letter O and no digit 0, so codes avoid those look-alike
     * characters.
     */
    private static final String CHARACTERS = "ABCDEFGHIJKLMNPQRSTUVWXYZ123456789";

    /**
     * Shared across threads by every caller of generateRandomString.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * 生成指定长度的随机字符串（大写字母+数字组合）
     * @param length 请求的随机字符串长度（必须大于0）
     * @return 生成的随机字符串
     * @throws IllegalArgumentException 如果长度小于等于0
     */
    public static String generateRandomString(int length) {
        // Zero or negative lengths are rejected before any allocation.
        if (length <= 0) {
            throw new IllegalArgumentException("长度必须大于0");
        }

        StringBuilder result = new StringBuilder(length);

        // Each position is drawn independently, so with 34 symbols a 16-character code has 34^16
        // possible values; repeats are possible but rare.
        for (int i = 0; i < length; i++) {
            // 使用SecureRandom生成高质量随机索引
            int index = random.nextInt(CHARACTERS.length());
            result.append(CHARACTERS.charAt(index));
        }

        return result.toString();
    }
    /**
     * @Description: 获取优惠券的券码
     * @Param: []
     * @return: java.lang.String
     */
    public static String getCouponNo(){
        // Always 19 characters long: the three-letter prefix followed by 16 random symbols.
        return "SAA" + generateRandomString(16);
    }
    /**
     * @Description: 获取定义代码之外的流水号
     * @Param: []
     * @return: java.lang.String
     */
    public static String getSystemNo(){
        SerialNumberServiceFeign service = SpringContextHolder.getBean(SerialNumberServiceFeign.class);
        // Returns the service's generated id as text, with no prefix or padding added.
        return service.generateId().getData().toString();
    }
    /**
     * @Description: 获取积分记录流水号
     * @Param: []
     * @return: java.lang.String
     */
    public static String getIntegralRecordCode(){
        SerialNumberServiceFeign service = SpringContextHolder.getBean(SerialNumberServiceFeign.class);
        // The date is part of the counter key as well as the prefix, so a new day starts a
        // different counter key.
        String type = "MI"+ DateUtils.formatYyyymmdd(LocalDateTime.now());
        long generateId = service.generateIncrId(type).getData();
        // A nine-digit width turns counter 42 into "000000042", giving MI, then the date, then
        // that padded number.
        return type+formatNumber(generateId,9);
    }
    /**
     * @Description: 会员卡号
     * @Param: []
     * @return: java.lang.String
     */
    public static String getCardNo(){
        SerialNumberServiceFeign service = SpringContextHolder.getBean(SerialNumberServiceFeign.class);
        String type = "SIA" + DateUtils.formatYyyymmdd(LocalDateTime.now());
        long generateId = service.generateIncrId(type).getData();
        // Same scheme as the points record but with the SIA prefix and seven-digit padding, for
        // example 123 becomes "0000123".
        return type+formatNumber(generateId,7);
    }
    /**
     * @Description: 获取标签代码
     * @Param: []
     * @return: java.lang.String
     */
    public static String getMbrLabelDefCode(){
        SerialNumberServiceFeign service = SpringContextHolder.getBean(SerialNumberServiceFeign.class);
        // A fixed key with no date, so label codes keep counting across days.
        String type = "mbrLabelDefCode";
        long generateId = service.generateIncrId(type).getData();
        // The prefix UL is added only to the result and is not part of the counter key.
        return "UL"+formatNumber(generateId,8);
    }
    /**
     * @Description: 获取分组代码
     * @Param: []
     * @return: java.lang.String
     */
    public static String getMbrGroupDefCode(){
        SerialNumberServiceFeign service = SpringContextHolder.getBean(SerialNumberServiceFeign.class);
        String type = "mbrGroupDefCode";
        long generateId = service.generateIncrId(type).getData();
        // Uses the same fixed-key scheme as label codes, but with the UG prefix and its own
        // counter key.
        return "UG"+formatNumber(generateId,8);
    }

    /**
     * Pads with leading zeros up to length and never truncates; 134789 at width 8 gives
     * "00134789", while a 10-digit number stays 10 digits.
     */
    private static String formatNumber(long number, int length) {
        return String.format("%0" + length + "d", number);
    }

    /**
     * Prints the padded sample "00134789" to the console.
     */
    public static void main(String[] args) {
        String s = formatNumber(134789L, 8);
        System.out.println(s);
    }
}
