/*
 * Lays out back, title and right texts with weights 0, 1 and 0, so the title fills the middle.
 * Each tap goes to the callback only once setBarListener has supplied one.
 */
package org.wordpress.android.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Action bar content: back, the title, and an optional action on the right (none when its text is
 * null).
 */
public class HeaderActionBarView extends LinearLayout {

    private HeaderActionBarCallback barListener;

    public interface HeaderActionBarCallback {
        void onBack();

        void onRight();
    }

    public HeaderActionBarView(Context context, String title, String right) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        addText(context, "返回", 0).setOnClickListener(v -> {
            if (barListener != null) barListener.onBack();
        });
        addText(context, title, 1).setGravity(Gravity.CENTER);
        TextView tvRight = addText(context, right, 0);
        // INVISIBLE rather than GONE keeps the right text's width, which keeps the title centred.
        // An invisible view gets no taps, so its listener never fires.
        tvRight.setVisibility(right == null ? INVISIBLE : VISIBLE);
        tvRight.setOnClickListener(v -> {
            if (barListener != null) barListener.onRight();
        });
    }

    /**
     * Shared with HeaderActionBarSaveView: appends a white 16sp text with 24px side padding to
     * bar. A positive weight sets the width to 0 so the LinearLayout shares spare space by weight,
     * and weight 0 keeps WRAP_CONTENT. For example, weights 0, 1 and 0 give the middle text all
     * the width the other two leave.
     */
    static TextView addText(LinearLayout bar, Context context, String text, float weight) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setPadding(24, 0, 24, 0);
        bar.addView(tv, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    /**
     * Instance shortcut that adds the text to this bar.
     */
    private TextView addText(Context context, String text, float weight) {
        return addText(this, context, text, weight);
    }

    public void setBarListener(HeaderActionBarCallback barListener) {
        this.barListener = barListener;
    }
}
