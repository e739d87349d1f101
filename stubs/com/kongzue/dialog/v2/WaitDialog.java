// Stand-in for kongzue dialog v2's WaitDialog, written for this project: one spinner dialog at a time.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WaitDialog {
    private static AlertDialog dialog;

    public static void show(Context context, String tip) {
        dismiss();
        LinearLayout box = new LinearLayout(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(tip);
        text.setPadding(pad, 0, 0, 0);
        box.addView(text);
        dialog = new AlertDialog.Builder(context, DialogSettings.tip_theme == 1
                ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setView(box).setCancelable(false).show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
