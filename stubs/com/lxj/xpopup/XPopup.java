// Stand-in for XPopup's XPopup.Builder, written for this project: the options and as* forms this app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ListPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true, dismissOnTouchOutside = true, autoDismiss = true,
                hasShadowBg = true, autoOpenSoftInput;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder autoDismiss(boolean value) {
            autoDismiss = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            hasShadowBg = value;
            return this;
        }

        public Builder autoOpenSoftInput(boolean value) {
            autoOpenSoftInput = value;
            return this;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        /** The Dialog draws no status bar shadow of its own, so there is nothing to turn off. */
        public Builder hasStatusBarShadow(boolean value) {
            return this;
        }

        /** Every popup here has its own Dialog, which goes with the popup, so nothing is kept to destroy. */
        public Builder isDestroyOnDismiss(boolean value) {
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return apply(new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, isHideCancel));
        }

        /**
         * bindLayoutId is ignored, so the dialog always uses the platform layout; XPopup shows a
         * non-zero bindLayoutId as the popup's own layout.
         */
        public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                               CharSequence hint, OnInputConfirmListener confirmListener,
                                               OnCancelListener cancelListener, int bindLayoutId) {
            return apply(new ConfirmPopupView(context, title, content, null, null, null, cancelListener, false)
                    .input(inputContent, hint, confirmListener));
        }

        public BasePopupView asCenterList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return apply(new ListPopupView(context, title, data, Gravity.CENTER, selectListener));
        }

        public BasePopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return apply(new ListPopupView(context, title, data, Gravity.BOTTOM, selectListener));
        }

        /**
         * iconIds, bindLayoutId and bindItemLayoutId are ignored, so rows show text only; XPopup
         * draws the icons beside the rows and uses non-zero layout ids for the popup and its rows.
         */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener,
                                          int bindLayoutId, int bindItemLayoutId) {
            return apply(new ListPopupView(context, null, data, Gravity.CENTER, selectListener));
        }

        public LoadingPopupView asLoading() {
            return asLoading(null);
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return apply(new LoadingPopupView(context, title));
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return apply(popupView);
        }

        private <T extends BasePopupView> T apply(T popup) {
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.autoDismiss = autoDismiss;
            popup.hasShadowBg = hasShadowBg;
            popup.autoOpenSoftInput = autoOpenSoftInput;
            popup.atView = atView;
            return popup;
        }
    }
}
