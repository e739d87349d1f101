/*
 * Shows a short toast through the application context, so no Activity is needed.
 */
package com.galrera.wordprocess.util;

import android.widget.Toast;

import com.galrera.wordprocess.MyApplication;

public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
