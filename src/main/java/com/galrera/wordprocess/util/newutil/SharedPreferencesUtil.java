package com.galrera.wordprocess.util.newutil;

import android.content.Context;

/**
 * Values kept in the app's "config" preferences file.
 */
public class SharedPreferencesUtil {
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
