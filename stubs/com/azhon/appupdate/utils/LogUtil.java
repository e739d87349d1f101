// Stand-in for the azhon appupdate library's LogUtil, written for this project: logs to Logcat.
package com.azhon.appupdate.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
