package com.galrera.wordprocess.util;

import android.content.Context;

/**
 * Converts sizes between dp and pixels.
 */
public class SizeUtils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
