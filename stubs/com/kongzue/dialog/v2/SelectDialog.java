// Stand-in for kongzue dialog v2's SelectDialog, written for this project: a two-button platform AlertDialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {
    private final AlertDialog dialog;

    private SelectDialog(Context context, String title, String content, String okText,
                         DialogInterface.OnClickListener onOk, String cancelText,
                         DialogInterface.OnClickListener onCancel) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(okText, onOk).setNegativeButton(cancelText, onCancel)
                .setCancelable(false).create();
    }

    public static SelectDialog build(Context context, String title, String content, String okText,
                                     DialogInterface.OnClickListener onOk, String cancelText,
                                     DialogInterface.OnClickListener onCancel) {
        return new SelectDialog(context, title, content, okText, onOk, cancelText, onCancel);
    }

    public static SelectDialog show(Context context, String title, String content, String okText,
                                    DialogInterface.OnClickListener onOk, String cancelText,
                                    DialogInterface.OnClickListener onCancel) {
        return build(context, title, content, okText, onOk, cancelText, onCancel).showDialog();
    }

    public SelectDialog showDialog() {
        dialog.show();
        return this;
    }

    /** Whether back and a tap outside close the dialog. */
    public void setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
    }
}
