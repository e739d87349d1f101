package org.wordpress.android.editor.web.listener;

import org.wordpress.android.editor.web.bean.ImgEditBean;

/**
 * What the editor page reports through the "EQ" bridge.
 */
public interface EditCallback {

    /**
     * The format state at the cursor: the active commands, comma-separated.
     */
    void executeCallback(String callback);

    void executeEditImg(ImgEditBean imgEditBean);

    void executeUploadImg(String callback);

    void executeDelImg(String key);

    /**
     * The page's HTML, asked for with getHtml.
     */
    void executeHtml(String html);

    /**
     * The page's HTML after each change.
     */
    void inputHtml(String html);

    void setHtmlSuccess(String html);
}
