/*
 * Formats a millisecond timestamp as year-month-day hours:minutes:seconds, on a 24-hour clock in
 * the device's default time zone.
 */
package org.wordpress.android.editor.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String timestampToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
