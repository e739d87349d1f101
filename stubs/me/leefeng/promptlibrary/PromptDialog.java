// Stand-in for promptlibrary's PromptDialog, written for this project: loading/tip dialogs and a two-button alert.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = this::dismiss;
    private long viewAnimDuration = 300;
    private Dialog dialog;
    private ProgressBar progress;
    private TextView text;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * In this stub the duration animates nothing: it only lengthens a tip's time on screen to 1000
     * + 2 × duration ms, 1600 ms at the default 300.
     */
    public void setViewAnimDuration(long duration) {
        viewAnimDuration = duration;
    }

    public void showLoading(String msg) {
        show(msg, true, 0xFF212121);
    }

    public void showSuccess(String msg) {
        showTip(msg, 0xFF2E7D32);
    }

    public void showError(String msg) {
        showTip(msg, 0xFFC62828);
    }

    public void showInfo(String msg) {
        showTip(msg, 0xFF1565C0);
    }

    /** A message with its buttons, the first on the left; a tap closes the alert, then runs the button's listener. */
    public void showWarnAlert(String msg, PromptButton... buttons) {
        dismiss();
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setMessage(msg);
        if (buttons.length > 0) {
            b.setNegativeButton(buttons[0].text, (d, w) -> click(buttons[0]));
        }
        if (buttons.length > 1) {
            b.setPositiveButton(buttons[1].text, (d, w) -> click(buttons[1]));
        }
        AlertDialog alert = b.show();
        for (int i = 0; i < Math.min(2, buttons.length); i++) {
            if (buttons[i].focusBacColor != 0) {
                StateListDrawable bg = new StateListDrawable();
                bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(buttons[i].focusBacColor));
                alert.getButton(i == 0 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).setBackground(bg);
            }
        }
        dialog = alert;
    }

    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }

    private void click(PromptButton button) {
        if (button.listener != null) {
            button.listener.onClick(button);
        }
    }

    /** A tip, in green (success), red (error) or blue (info), stays up a moment and then closes itself. */
    private void showTip(String msg, int color) {
        show(msg, false, color);
        handler.postDelayed(autoDismiss, 1000 + 2 * viewAnimDuration);
    }

    private void show(String msg, boolean loading, int color) {
        handler.removeCallbacks(autoDismiss);
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null || dialog instanceof AlertDialog) {
            LinearLayout box = new LinearLayout(activity);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            progress = new ProgressBar(activity);
            box.addView(progress);
            text = new TextView(activity);
            text.setPadding(pad, 0, 0, 0);
            box.addView(text);
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
        }
        // While loading, back does not close the dialog.
        dialog.setCancelable(!loading);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(msg);
        text.setTextColor(color);
        dialog.show();
    }
}
