package org.wordpress.android.editor.lib.utils;

import android.content.Context;

import com.galrera.wordprocess.R;

/**
 * Editor settings kept in SharedPreferences.
 */
public class SharedUtils {

    private static final String NAME = "editor";

    /**
     * The colour resource of the editor's bars.
     */
    public static int getThemeColor(Context context) {
        return R.color.blue;
    }

    /**
     * The last keyboard height seen, in pixels; 250 dp before any was seen.
     */
    public static int getSoftHeight(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt("softHeight",
                (int) (250 * context.getResources().getDisplayMetrics().density));
    }

    public static void setSoftHeight(Context context, int height) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt("softHeight", height).apply();
    }
}
