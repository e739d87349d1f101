package com.galrera.wordprocess.util;

import android.util.Log;

/**
 * Logcat output; the tag may be any object, a Throwable message is logged with its stack trace.
 */
public class LogUtil {

    public static void d(Object tag, Object msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(Object tag, Object msg) {
        if (msg instanceof Throwable) {
            Log.e(String.valueOf(tag), String.valueOf(msg), (Throwable) msg);
        } else {
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }
}
