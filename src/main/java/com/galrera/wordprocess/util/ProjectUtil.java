/*
 * Looks up the framework's status_bar_height and navigation_bar_height dimensions through the
 * app's Resources and returns them in pixels.
 */
package com.galrera.wordprocess.util;

import android.content.res.Resources;

import com.galrera.wordprocess.MyApplication;

public class ProjectUtil {
    /**
     * 获取状态栏高度
     */
    public static final int getStatusBarHeight() {
        Resources resources =   MyApplication.getAppResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, hence the 0 fallback.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    /**
     * 获取虚拟功能键高度
     */
    public static final int getNavigationBarHeight() {
        Resources resources =   MyApplication.getAppResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Here the id is used without that check.
        return resources.getDimensionPixelSize(resourceId);
    }


}
