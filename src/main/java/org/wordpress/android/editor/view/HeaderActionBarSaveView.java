/*
 * Builds a row of three texts through HeaderActionBarView.addText. Fixed-width close and save
 * labels sit on either side of a weighted title that takes the remaining width. Taps do nothing
 * until setBarListener supplies a callback.
 */
package org.wordpress.android.editor.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Action bar content of the editor: close, the title, save.
 */
public class HeaderActionBarSaveView extends LinearLayout {

    private final TextView tvTitle;
    private HeaderActionBarSaveCallback barListener;

    public interface HeaderActionBarSaveCallback {
        void onSave();

        void onClose();
    }

    public HeaderActionBarSaveView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // Weight 0 makes the label wrap its text.
        HeaderActionBarView.addText(this, context, "关闭", 0).setOnClickListener(v -> {
            if (barListener != null) barListener.onClose();
        });
        // Weight 1 with zero width gives the title all the space the two labels leave. It stays
        // empty until setTitle is called.
        tvTitle = HeaderActionBarView.addText(this, context, "", 1);
        tvTitle.setGravity(Gravity.CENTER);
        HeaderActionBarView.addText(this, context, "保存", 0).setOnClickListener(v -> {
            if (barListener != null) barListener.onSave();
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setBarListener(HeaderActionBarSaveCallback barListener) {
        this.barListener = barListener;
    }
}
