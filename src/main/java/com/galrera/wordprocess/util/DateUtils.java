/*
 * Converts between millisecond timestamps and date strings with SimpleDateFormat. All four
 * converters funnel through the same pattern constants. Formatting builds a Calendar from the
 * timestamp, while parsing falls back to "yyyy-MM-dd" when no pattern is given. Parse failures are
 * swallowed and turned into 0 or an empty string. getDate instead uses Android's locale-aware
 * formatter.
 */
package com.galrera.wordprocess.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static final String DATETIME_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    public static final String DATETIME_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_DEFAULT = "yyyy-MM-dd";

    /**
     * Private constructor; the class is only a holder of static methods.
     */
    private DateUtils(){
    }

    /**
     * Joins a date part and a time part with " | " between them.
     */
    private static final String DATE_TIME_FORMAT = "%s | %s";

    /**
     * 获得当前日期时间
     *
     * @return String 当前日期时间
     */
    public static String getDataTime() {
        // Current time in the compact pattern, a 14-digit string with no separators.
        return getDataTime(System.currentTimeMillis(), DATETIME_YYYYMMDDHHMMSS);
    }

    /**
     * 按默认格式格式化时间戳
     *
     * @param millis 毫秒级
     * @return String 日期时间
     */
    public static String getDataTime(long millis) {
        return getDataTime(millis, DATETIME_DEFAULT);
    }

    /**
     * 按指定格式格式化时间戳
     *
     * @param millis 毫秒级
     * @param dateFormat 日期格式
     * @return String 日期时间
     */
    public static String getDataTime(long millis, String dateFormat) {
        // A new formatter is built on each call, using the default locale and time zone, so no
        // SimpleDateFormat instance is shared across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 将字符串日期转为时间戳
     *
     * @param date 日期
     * @param dateFormat 日期格式 (不传默认格式: "yyyy-MM-dd")
     * @return 毫秒时间戳
     */
    public static long getDataTime(String date, String dateFormat) {
        // Stays 0 on empty input or a parse failure, so callers cannot tell a failure from the
        // epoch itself.
        long dateTime = 0;
        try {
            if (TextUtils.isEmpty(date)){
                return dateTime;
            }

            // With the default date-only pattern, parsing reads only the leading part of a
            // date-time string, so its time of day is dropped.
            if (TextUtils.isEmpty(dateFormat)) {
                dateFormat = DATE_DEFAULT;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
            Date mDate = simpleDateFormat.parse(date);
            dateTime = mDate.getTime();
        } catch (ParseException ignored) {
        }

        return dateTime;
    }

    /**
     * 格式化日期
     * @param date  日期
     * @param dateFormat  格式
     * @return  返回
     */
    public static String dateToString(String date, String dateFormat) {
        String resultDate = "";
        try {
            if (TextUtils.isEmpty(date)){
                return "";
            }

            if (TextUtils.isEmpty(dateFormat)) {
                dateFormat = DATE_DEFAULT;
            }

            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            // Parsing and then formatting with the same pattern normalizes the text. Lenient
            // parsing rolls an out-of-range day into the next month, and unparsable text leaves
            // the result empty.
            resultDate = formatter.format(formatter.parse(date));
        } catch (ParseException ignored) {
        }

        return resultDate;
    }

    /**
     * 获取日期
     * @param context 上下文
     * @param time 毫秒时间戳
     * @return "日期 | 时间" 格式的字符串
     */
    public static String getDate(Context context, long time) {
        // Both halves are formatted from the same timestamp with Android's locale-aware rules:
        // first the date with an abbreviated month, then the time of day.
        return String.format(DATE_TIME_FORMAT,
                android.text.format.DateUtils.formatDateTime(context, time, android.text.format.DateUtils.FORMAT_ABBREV_MONTH),
                android.text.format.DateUtils.formatDateTime(context, time, android.text.format.DateUtils.FORMAT_SHOW_TIME));
    }
}
