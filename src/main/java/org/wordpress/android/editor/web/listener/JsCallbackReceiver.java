package org.wordpress.android.editor.web.listener;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import org.wordpress.android.editor.web.bean.ImgEditBean;

/**
 * The "EQ" bridge: the editor page's calls, handed to the EditCallback on the bridge's thread,
 * except the image tap, which opens a menu and so goes to the main thread.
 */
public class JsCallbackReceiver {

    private EditCallback editCallback;

    public void setEditCallback(EditCallback editCallback) {
        this.editCallback = editCallback;
    }

    @JavascriptInterface
    public void executeCallback(String callback) {
        editCallback.executeCallback(callback);
    }

    @JavascriptInterface
    public void executeEditImg(String json) {
        ImgEditBean imgEditBean = new Gson().fromJson(json, ImgEditBean.class);
        new Handler(Looper.getMainLooper()).post(() -> editCallback.executeEditImg(imgEditBean));
    }

    @JavascriptInterface
    public void executeUploadImg(String callback) {
        editCallback.executeUploadImg(callback);
    }

    @JavascriptInterface
    public void executeDelImg(String key) {
        editCallback.executeDelImg(key);
    }

    @JavascriptInterface
    public void executeHtml(String html) {
        editCallback.executeHtml(html);
    }

    @JavascriptInterface
    public void inputHtml(String html) {
        editCallback.inputHtml(html);
    }

    @JavascriptInterface
    public void setHtmlSuccess(String html) {
        editCallback.setHtmlSuccess(html);
    }
}
