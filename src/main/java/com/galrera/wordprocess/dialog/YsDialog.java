/*
 * Builds the agreement dialog through Builder.create. The back key and taps outside cannot close
 * it, so the user leaves only through agree or disagree, and each of these dismisses it and
 * reports the choice to the listener. The two link texts open WebViewActivity with a title and a
 * keyword extra and leave the dialog showing. Only agreeing writes the preference, so after a
 * refusal a later check still finds no agreement.
 */
package com.galrera.wordprocess.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.ui.activity.WebViewActivity;

/**
 * 用户协议与隐私政策弹窗，同意后记录 "ysxy"="1"
 */
public class YsDialog extends Dialog {

    public YsDialog(Context context) {
        super(context);
    }

    public interface YsListener {
        void agree(boolean isAgree);
    }

    public static class Builder {
        private final Context context;
        private final YsListener listener;

        public Builder(Context context, YsListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public YsDialog create() {
            YsDialog dialog = new YsDialog(context);
            dialog.setContentView(R.layout.dialog_ys);
            dialog.setCancelable(false);
            dialog.findViewById(R.id.tv_ys_agreement).setOnClickListener(v -> open(R.string.title_user_agreement, "app.protocol.url"));
            dialog.findViewById(R.id.tv_ys_privacy).setOnClickListener(v -> open(R.string.title_privacy_policy, "app.privacy.url"));
            dialog.findViewById(R.id.tv_ys_agree).setOnClickListener(v -> {
                // Stored before the callback, so a listener that reads the preference already sees
                // the agreement.
                SPUtils.getInstance().put("ysxy", "1");
                dialog.dismiss();
                listener.agree(true);
            });
            dialog.findViewById(R.id.tv_ys_disagree).setOnClickListener(v -> {
                dialog.dismiss();
                listener.agree(false);
            });
            return dialog;
        }

        private void open(int title, String keyword) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", context.getString(title));
            intent.putExtra("keyword", keyword);
            context.startActivity(intent);
        }
    }
}
