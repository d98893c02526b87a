/*
 * Static string helpers: regular-expression checks, readers of headers from the request bound to
 * the current thread, and masking that puts asterisks over the middle of a string. The masking
 * wrappers only choose how many leading and trailing characters stay visible, then delegate to
 * coverByStar or coverByStarByLength.
 */
package com.quatatec.members.service.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class BaseStringUtils {

    /**
     * Shared compiled pattern; it allows zero digits, so isNumeric returns true for an empty
     * string.
     */
    static Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * 判断是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 判断字符串是否包含空格 true 包含 false 不包含
     *
     * @param str
     * @return
     */
    public static boolean isStringHasSpace(String str) {
        boolean res = false;
        //字符串转字符数组
        char[] result = str.toCharArray();
        for (char cha : result) {
            //取出单个字符与空格对比
            if (cha == ' ') {
                res = true;
            }
        }
        return res;
    }


    public static boolean regexEffectiveLetter(String str) {
        // Accepts one or more ASCII letters, digits or characters from the ideograph range given;
        // an empty string fails.
        String regex = "^[0-9a-zA-Z\u4e00-\u9fa5]+$";
        return str.matches(regex);
    }

    public static boolean regexEffectiveNumber(String str) {
        // Optional leading minus then at least one digit, so "-12" passes while "+12" and "1.5"
        // fail.
        String regex = "^-?[0-9]+$";
        return str.matches(regex);
    }

    public static String getClientVersion() {
        // Needs a request bound to the current thread; outside one, getRequestAttributes returns
        // null and this line throws.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        return request.getHeader("user-agent");
    }

    public static String getTerminalSouce() {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String sourceUrl = request.getHeader("Referer");
        System.out.println(sourceUrl + "____________________");
        return sourceUrl;
    }

    public static String coverByStar(String str, int frontLength, int endLength) {
        // Masks only when the string is longer than both visible parts together; otherwise it
        // comes back unchanged, e.g. "1381234" with 3 and 4.
        if (StringUtils.isNotEmpty(str) && str.length()>frontLength+endLength) {
            StringBuilder starBuilder = new StringBuilder();
            String star = "*";
            for (int i=0;i<str.length()-frontLength-endLength;i++) {
                starBuilder.append(star);
            }
            // Example: "13812345678" with 3 and 4 gives "138****5678"; with endLength 0 the last
            // substring is empty.
            return new StringBuilder().append(str.substring(0,frontLength)).append(starBuilder).append(str.substring(str.length()-endLength)).toString();
        }
        return str;
    }

    public static String coverByStarByLength(String str, int frontLength, int length) {
        if (StringUtils.isNotEmpty(str) && str.length()>frontLength) {
            StringBuilder starBuilder = new StringBuilder();
            String star = "*";
            // Star count is the smaller of the remaining length and length, so "62212" with 3 and
            // 4 gets two stars.
            for (int i=0;i<str.length()-frontLength && i<length;i++) {
                starBuilder.append(star);
            }
            // Characters after the stars are kept, e.g. "6222021234567890" with 3 and 4 gives
            // "622****1234567890".
            return new StringBuilder().append(str.substring(0,frontLength)).append(starBuilder).append(str.substring(frontLength+starBuilder.length())).toString();
        }
        return str;
    }

    public static String coverByStarName(String str) {
        return coverByStar(str, 1, 0);
    }

    public static String coverByStarIdcard(String str) {
        return coverByStar(str, 6, 4);
    }

    public static String coverByStarMobile(String str) {
        return coverByStar(str, 3, 4);
    }

    public static String coverByCardNo(String str) {
        return coverByStarByLength(str,3,4);
    }
}
