// Stand-in for XPopup's ConfirmPopupView / InputConfirmPopupView, written for this project: a platform AlertDialog.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    private final CharSequence title, content;
    private CharSequence cancelText, confirmText;
    private final boolean isHideCancel;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    // Set for an input confirm only.
    private OnInputConfirmListener inputConfirmListener;
    private EditText input;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    public ConfirmPopupView input(CharSequence inputContent, CharSequence hint, OnInputConfirmListener listener) {
        input = new EditText(getContext());
        input.setText(inputContent);
        input.setHint(hint);
        inputConfirmListener = listener;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence text) {
        confirmText = text;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence text) {
        cancelText = text;
        return this;
    }

    @Override
    protected Dialog createDialog() {
        // A platform AlertDialog takes the place of XPopup's own centred layout here, so XPopup's
        // popup styling and its show and dismiss animations do not apply to this popup.
        AlertDialog.Builder b = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, null);
        if (!isHideCancel) {
            b.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, null);
        }
        if (input != null) {
            b.setView(input);
        }
        return b.create();
    }

    /** Confirm closes the popup only with autoDismiss; cancel always closes it. */
    @Override
    public BasePopupView show() {
        super.show();
        AlertDialog d = (AlertDialog) dialog;
        d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (inputConfirmListener != null) {
                inputConfirmListener.onConfirm(input.getText().toString().trim());
            } else if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (autoDismiss) {
                dismiss();
            }
        });
        d.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        return this;
    }
}
