/*
 * Sets an activity window's status bar colour; statusColor is a colour value, not a resource id.
 */
package org.wordpress.android.editor.lib.flyn;

import android.app.Activity;

public class Eyes {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        activity.getWindow().setStatusBarColor(statusColor);
    }
}
