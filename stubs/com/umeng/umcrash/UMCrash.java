// Stand-in for the Umeng crash SDK's UMCrash, written for this project: custom crash logs go to Logcat.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(String type, String content) {
        Log.e("UMCrash", type + ": " + content);
    }
}
