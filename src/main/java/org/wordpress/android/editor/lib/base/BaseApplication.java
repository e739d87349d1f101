/*
 * Records the screen's pixel width and height once at process start.
 */
package org.wordpress.android.editor.lib.base;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Keeps the screen size for the editor's views.
 */
public class BaseApplication extends Application {

    public static int width;
    public static int height;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Both stay 0 until onCreate runs and are not updated after it, for example on rotation.
        width = dm.widthPixels;
        height = dm.heightPixels;
    }
}
