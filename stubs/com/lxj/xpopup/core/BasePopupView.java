// Stand-in for XPopup's BasePopupView, written for this project: a popup view shown in a platform Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    // Options handed over by XPopup.Builder.
    public boolean dismissOnBackPressed = true, dismissOnTouchOutside = true, autoDismiss = true,
            hasShadowBg = true, autoOpenSoftInput;
    public View atView;
    protected int gravity = Gravity.CENTER;
    protected Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    /** Builds the Dialog on first show: the popup's own layout inflated into this view, then onCreate. */
    protected Dialog createDialog() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
        }
        onCreate();
        Dialog d = new Dialog(getContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(this);
        return d;
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = createDialog();
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            dialog.setCancelable(dismissOnBackPressed);
            Window w = dialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.gravity = gravity;
            if (gravity == Gravity.BOTTOM) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // Any popup given an atView is placed just below it here, at the view's left edge; in
            // XPopup, centre and bottom popups do not place themselves by atView.
            if (atView != null) {
                int[] at = new int[2];
                atView.getLocationOnScreen(at);
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.x = at[0];
                lp.y = at[1] + atView.getHeight();
            }
            w.setAttributes(lp);
            if (!hasShadowBg) {
                w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (autoOpenSoftInput) {
                w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isDismiss() {
        return !isShow();
    }
}
