/*
 * Sizes a placeholder view to the system status bar height.
 */
package com.galrera.wordprocess.util.newutil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {

    /**
     * 把占位 view 的高度设为状态栏高度
     */
    public static void setMyBarHeight(View view, Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A missing system dimen (id 0) collapses the view to 0. The view must already hold layout
        // params, as one inflated from a layout does.
        params.height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }
}
