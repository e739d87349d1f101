// Stand-in for kongzue dialog v2's TipDialog, written for this project: the tip is shown as a Toast.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.widget.Toast;

public class TipDialog {
    private static final int SHOW_TIME_LONG = 1;

    /** howLong 1 keeps the tip longer; the type (its icon) is not drawn by a Toast. */
    public static void show(Context context, String tip, int howLong, int type) {
        Toast.makeText(context, tip, howLong == SHOW_TIME_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
