package com.quatatec.utils.commonutils;

// Stand-in for the maker's utils library class com.quatatec.utils.commonutils.DateUtils: date formatting.

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class DateUtils {

    private static final DateTimeFormatter YYYYMMDD = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** yyyy-MM-dd */
    public static String DateFormatString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String formatYyyymmdd(LocalDateTime time) {
        return time.format(YYYYMMDD);
    }

    /** The end (23:59:59.999) of the day that is {@code days} days after today. */
    public static LocalDateTime getXdayAfterEnd(Integer days) {
        return LocalDateTime.of(LocalDate.now().plusDays(days), LocalTime.MAX);
    }
}
