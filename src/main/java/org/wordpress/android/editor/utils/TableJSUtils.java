package org.wordpress.android.editor.utils;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * The "TableJS" bridge: the editor page reports a tapped table (its HTML and id). The calls are
 * handed to the listener on the main thread.
 */
public class TableJSUtils {

    private final Handler handler;
    private final TableListener listener;

    public interface TableListener {
        void success(String html, String tableId);

        void error(String html, String tableId);

        void html(String html);
    }

    public TableJSUtils(Context context, TableListener listener) {
        this.handler = new Handler(context.getMainLooper());
        this.listener = listener;
    }

    @JavascriptInterface
    public void success(String html, String tableId) {
        handler.post(() -> listener.success(html, tableId));
    }

    @JavascriptInterface
    public void error(String html, String tableId) {
        handler.post(() -> listener.error(html, tableId));
    }

    @JavascriptInterface
    public void html(String html) {
        handler.post(() -> listener.html(html));
    }
}
