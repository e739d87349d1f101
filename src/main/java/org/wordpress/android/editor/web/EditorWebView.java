/*
 * Turns every editor action into a JavaScript call that exec builds and runs on the page. Until
 * onPageFinished reports the setup page, scripts wait in pending and then run in the order they
 * were made. Link navigation is blocked, so the WebView stays on its page. Most formatting methods
 * call the page function cmd with a command name.
 */
package org.wordpress.android.editor.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor: assets/editor.html in a WebView. Each call runs a function of the page; calls made
 * before the page has loaded wait for it.
 */
public class EditorWebView extends WebView {

    /**
     * Compared, ignoring case, with the URL of each finished load to decide readiness.
     */
    private static final String SETUP_HTML = "file:///android_asset/editor.html";
    private boolean isReady = false;
    /**
     * Scripts made before the page is ready; they run and are cleared once it finishes loading.
     */
    private final List<String> pending = new ArrayList<>();

    public EditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following any link, so the editor page is
                // never replaced by navigation.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Readiness is recomputed on every finished load, so a finish for another URL sets
                // it to false and later calls queue again.
                isReady = SETUP_HTML.equalsIgnoreCase(url);
                if (isReady) {
                    // Queued scripts run in the order they were queued, then the list is cleared
                    // so none runs twice.
                    for (String script : pending) {
                        evaluateJavascript(script, null);
                    }
                    pending.clear();
                }
            }
        });
        // Loading starts in the constructor, so calls made right after construction go to pending.
        loadUrl(SETUP_HTML);
    }

    /**
     * Builds function(arg,...). JSONObject.quote quotes and escapes each String, and other values
     * are written through their toString. For example, exec("setUploadProgress", "k1", 0.5) gives
     * setUploadProgress("k1",0.5), and exec("cmd", "foreColor", "#F44336") gives
     * cmd("foreColor","#F44336").
     */
    private void exec(String function, Object... args) {
        StringBuilder sb = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            sb.append(i > 0 ? "," : "").append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : args[i]);
        }
        String script = sb.append(')').toString();
        if (isReady) {
            evaluateJavascript(script, null);
        } else {
            pending.add(script);
        }
    }

    public void setBold() {
        exec("cmd", "bold");
    }

    public void setItalic() {
        exec("cmd", "italic");
    }

    public void setUnderline() {
        exec("cmd", "underline");
    }

    public void setStrikeThrough() {
        exec("cmd", "strikeThrough");
    }

    public void setJustifyLeft() {
        exec("cmd", "justifyLeft");
    }

    public void setJustifyCenter() {
        exec("cmd", "justifyCenter");
    }

    public void setJustifyRight() {
        exec("cmd", "justifyRight");
    }

    public void setOrderedList() {
        exec("cmd", "insertOrderedList");
    }

    public void setUnorderedList() {
        exec("cmd", "insertUnorderedList");
    }

    public void setIndent() {
        exec("cmd", "indent");
    }

    public void setOutdent() {
        exec("cmd", "outdent");
    }

    public void undo() {
        exec("cmd", "undo");
    }

    public void redo() {
        exec("cmd", "redo");
    }

    public void setTextColor(String color) {
        exec("cmd", "foreColor", color);
    }

    /**
     * Highlights the selection.
     */
    public void setBackgroundColor() {
        // Always uses the fixed highlight colour #FFEB3B.
        exec("cmd", "hiliteColor", "#FFEB3B");
    }

    /**
     * In pixels.
     */
    public void setFontSize(int fontSize) {
        // The int goes in unquoted, so the page receives a number.
        exec("setFontSize", fontSize);
    }

    public void setTodo() {
        exec("setTodo");
    }

    public void insertHTML(String html) {
        exec("insertHtml", html);
    }

    public void insertTable(String html) {
        exec("insertHtml", html);
    }

    public void insertText(String text, int action) {
        exec("cmd", "insertText", text);
    }

    public void insertImage(String url, String key, String domainId, int action) {
        exec("insertImage", url, key);
    }

    /**
     * Shows url in the image imgId, which becomes domainId.
     */
    public void setImage(String url, String imgId, String domainId) {
        exec("setImage", url, imgId, domainId);
    }

    public void removeEdit() {
        exec("removeEdit");
    }

    public void setHTML(String html) {
        exec("setHtml", html);
    }

    /**
     * The page answers through EQ.executeHtml.
     */
    public void getHtml(String action) {
        exec("getHtml", action);
    }

    public void removeProgress() {
        exec("removeProgress");
    }

    public void setUploadProgress(String key, double progress, String fileType) {
        // progress goes in unquoted as a number, so 0.5 is written as 0.5.
        exec("setUploadProgress", key, progress);
    }

    public void setUploadFail(String key) {
        exec("setUploadFail", key);
    }

    public void setNoteUpload(String fileName) {
        exec("setNoteUpload", fileName);
    }

    public void scrollToBottom() {
        exec("scrollToBottom");
    }
}
