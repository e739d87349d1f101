/*
 * The whole view is the tap target, so a click anywhere over it calls Refresh. The click is
 * ignored until setWifiListener supplies a listener.
 */
package org.wordpress.android.editor.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.wordpress.android.editor.lib.listener.WifiListener;

/**
 * A spinner over the page while its data loads; a tap asks the WifiListener to load again.
 */
public class LoadingView extends FrameLayout {

    private WifiListener wifiListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The FrameLayout gravity in the layout params centres the ProgressBar.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (wifiListener != null) {
                wifiListener.Refresh();
            }
        });
    }

    public void setWifiListener(WifiListener wifiListener) {
        this.wifiListener = wifiListener;
    }

    /**
     * Only makes the view visible; it is hidden through setVisibility.
     */
    public void setLoadingVisible() {
        setVisibility(VISIBLE);
    }
}
