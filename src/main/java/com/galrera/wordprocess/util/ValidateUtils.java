/*
 * Checks by package name whether certain client apps are installed.
 */
package com.galrera.wordprocess.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the WeChat or QQ client is installed.
 */
public class ValidateUtils {

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        // Either of the two packages counts as installed.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.qqlite");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Returns normally only for an installed package; the exception for a missing one is
            // turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
