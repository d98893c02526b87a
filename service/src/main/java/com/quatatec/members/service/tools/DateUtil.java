/*
 * Static date helpers built on SimpleDateFormat and Calendar. format and parse convert between
 * Date and text, and the other public methods are thin wrappers over them or over the private add
 * and startOfDay, which do Calendar arithmetic in the default time zone. Each call makes its own
 * formatter or Calendar, so no mutable state is shared between threads.
 */
package com.quatatec.members.service.tools;

import org.apache.commons.lang3.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具: 格式化、解析(失败返回 null)与日期加减.
 */
public class DateUtil {

    public static final String ymd = "yyyy-MM-dd";
    public static final String ymdhms = "yyyy-MM-dd HH:mm:ss";
    public static final String ymdhmsS = "yyyy-MM-dd HH:mm:ss.SSS";
    /** ES 中日期字段的格式 */
    private static final String ES_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";

    /** null 日期返回 null */
    public static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /** 按文本解析(调用方也会传 Map 里取出的 Object); null、空串或格式不符返回 null */
    public static Date parse(Object str, String pattern) {
        // The argument is read through toString, so a non-String value is parsed by its text;
        // blank text includes whitespace-only input.
        if (str == null || StringUtils.isBlank(str.toString())) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Strict mode rejects out-of-range fields such as month 13 instead of rolling them into
        // the next year, so they reach the catch and return null.
        sdf.setLenient(false);
        try {
            return sdf.parse(str.toString());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date stringToDate(String str, String pattern) {
        return parse(str, pattern);
    }

    public static boolean isDateString(String str, String pattern) {
        return parse(str, pattern) != null;
    }

    /** "yyyy-MM-dd HH:mm:ss" 转为 ES 格式 "yyyy-MM-dd'T'HH:mm:ss.SSS+0800" */
    public static String dateFormatT(String str) {
        // The +0800 in ES_DATE is literal text, so the offset written is always +0800 whatever the
        // JVM time zone. Input that does not match ymdhms parses to null and so returns null.
        return format(parse(str, ymdhms), ES_DATE);
    }

    public static Date addDay(Date date, int days) {
        return add(date, Calendar.DATE, days);
    }

    public static Date addHour(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    /** 当月第一天 00:00:00 */
    public static Date getStartDayOfMonth(Date date) {
        Calendar cal = startOfDay(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    /** 两个日期相隔的自然天数(只比较日期部分), end 早于 start 时为负 */
    public static int getIntervalDaysByMouth(Date start, Date end) {
        long diff = startOfDay(end).getTimeInMillis() - startOfDay(start).getTimeInMillis();
        // Both ends are truncated to midnight first. Rounding the millisecond gap absorbs a 23- or
        // 25-hour day across a daylight-saving change: 23 hours is 0.958 of a day, which rounds to
        // 1.
        return (int) Math.round(diff / (24 * 3600 * 1000.0));
    }

    /** 年满 age 岁的出生日期界限: 今天往前 age 年的 00:00:00, 格式 yyyy-MM-dd HH:mm:ss */
    public static String getAgeFirst(Integer age) {
        Calendar cal = startOfDay(new Date());
        // age is unboxed here, so a null age throws NullPointerException. Only the year changes,
        // so month and day stay as today's.
        cal.add(Calendar.YEAR, -age);
        return format(cal.getTime(), ymdhms);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar cal = Calendar.getInstance();
        // A null date makes setTime throw NullPointerException. Calendar carries overflow into
        // larger fields, so adding 1 day to a month's last day lands on the 1st of the next month.
        cal.setTime(date);
        cal.add(field, amount);
        return cal.getTime();
    }

    private static Calendar startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Clearing every field below the day gives local midnight, which getStartDayOfMonth and
        // getIntervalDaysByMouth build on.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
