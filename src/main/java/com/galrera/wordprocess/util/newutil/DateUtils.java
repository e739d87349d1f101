/*
 * Converts between date strings, Date objects and epoch milliseconds using SimpleDateFormat
 * patterns, and counts calendar-day gaps between two instants. Each method builds a new formatter
 * on every call, so no formatter instance is shared between threads. Failures are handled
 * differently by method: parseDate throws, the other parsing and formatting methods fall back to 0
 * or an empty string, and differentDays returns 0.
 */
package com.galrera.wordprocess.util.newutil;

import com.galrera.framework.util.EmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*****
 * 时间转换工具类
 */

public class DateUtils {

    /**
     * Date-only pattern, used as the fallback when a caller passes an empty format to
     * getDataTime(String, String) or dateToString.
     */
    public static final String DATE_DEFAULT = "yyyy-MM-dd";
    /**
     * Used by getDataTime(long), and as the fallback pattern in dataToString.
     */
    public static final String DATETIME_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATETIME_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    /**
     * 解析 String 为 Date
     *
     * @param time    时间
     * @param pattern 日期格式
     * @return 返回解析后的日期
     */
    public static Date parseDate(final String time, String pattern) {
        // A ParseException is rethrown unchecked, so callers that want a default value must catch
        // it themselves, as getExpiresDateDays in ResponseOfTokenUtil does.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            throw new RuntimeException("日期转化错误");
        }
        return date;
    }

    public static long differentDays(Date date1, Date date2) {
        try {
            // Integer division cuts each epoch-millisecond value down to a whole day count
            // measured from UTC midnight. The result therefore counts the day boundaries crossed,
            // not 24-hour spans: one hour before and one hour after a UTC midnight differ by 1. A
            // null argument throws inside the try and yields 0.
            long time1 = date1.getTime() / 1000 / 60 / 60 / 24;
            long time2 = date2.getTime() / 1000 / 60 / 60 / 24;
            return time2 - time1;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private DateUtils() {
    }

    /**
     * 获取当前时间
     *
     * @return 根据指定格式获取当前时间
     */

    public static String getDataTime() {
        // Formats the current time with the compact 14-digit pattern, which has no separators.
        return getDataTime(System.currentTimeMillis(), DATETIME_YYYYMMDDHHMMSS);
    }

    public static String getDataTime(long time) {
        return getDataTime(time, DATETIME_DEFAULT);
    }

    /**
     * 获取时间
     *
     * @return
     */
    public static String getDataTime(long time, String formatString) {
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return format.format(cal.getTime());
    }

    /**
     * 功能描述：将指定格式的日期字符串转换为毫秒时间
     *
     * @param datestr 日期字符串
     * @param format  日期格式
     * @return 毫秒时间，解析失败返回0
     */
    public static long getDataTime(String datestr, String format) {

        try {
            // Empty or null input returns 0, the same value a parse failure gives, so the result
            // cannot be told apart from the epoch itself.
            if (EmptyUtils.isNotEmpty(datestr)) {
                if (EmptyUtils.isEmpty(format)) {
                    format = DATE_DEFAULT;
                }
                SimpleDateFormat dateformat = new SimpleDateFormat(format);
                Date date = dateformat.parse(datestr);
                return date.getTime();
            }
            return 0;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 功能描述：将指定日期转换为指定格式的日期字符串
     *
     * @param datestr 日期
     * @param format  日期格式
     * @return 指定日期格式的日期字符串
     */
    public static String dateToString(String datestr, String format) {
        String datetoday = "";
        try {
            if (EmptyUtils.isNotEmpty(datestr)) {
                if (EmptyUtils.isEmpty(format)) {
                    format = DATE_DEFAULT;
                }
                SimpleDateFormat dateformat = new SimpleDateFormat(format);
                // Parsing and then formatting with the same pattern normalizes the text, for
                // example padding a one-digit month to two digits. Text that does not match the
                // pattern gives an empty string.
                Date date = dateformat.parse(datestr);

                datetoday = dateformat.format(date);//格式化为字符串
            }

        } catch (ParseException e) {
            return datetoday;
        }
        return datetoday;
    }

    /**
     * 将Date类型的时间转换为指定格式的时间字符串
     *
     * @param date   Date类型的时间
     * @param format 日期格式
     * @return 指定日期格式的日期字符串
     */
    public static String dataToString(Date date, String format) {
        String dataString = "";
        SimpleDateFormat dateFormat;
        try {
            // Unlike dateToString, an empty format falls back to the full date-time pattern here.
            // A null date returns an empty string.
            if (EmptyUtils.isEmpty(format)) {
                format = DATETIME_DEFAULT;
            }
            if (date != null) {
                dateFormat = new SimpleDateFormat(format);
                dataString = dateFormat.format(date);
            }
        } catch (Exception e) {
            // Any failure, such as an invalid pattern, is printed and an empty string is returned.
            e.printStackTrace();
        }
        return dataString;
    }
}
