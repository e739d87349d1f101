/*
 * Many methods share names with EditorWebView's public calls. EditorFooterView calls the
 * formatting ones, undo and redo, selectPhoto with fixed arguments, and setKeyBoard when it
 * toggles its font menu.
 */
package org.wordpress.android.editor.web.listener;

/**
 * The editor's actions, as the footer and the screen hosting the editor use them.
 */
public interface EditFooterListener {

    void onCamera();

    void onTable();

    void setBold();

    void setItalic();

    void setUnderline();

    void setStrikeThrough();

    /**
     * From the footer menu, this is the size parsed from the tapped tag, such as 20.
     */
    void setFontSize(int fontsize);

    void setBackgroundColor();

    /**
     * From the footer menu, this is a colour string starting with '#'.
     */
    void setTextColor(String color);

    void setJustifyLeft();

    void setJustifyCenter();

    void setJustifyRight();

    void setOrderedList();

    void setUnorderedList();

    void setIndent();

    void setOutdent();

    void setTodo();

    void insertHTML(String html);

    void insertImage(String url, String key, int action);

    void insertText(String text, int action);

    void removeEdit();

    void setImage(String url, String imgId, String domainId);

    void setHTML(String html);

    void removeProgress();

    void setUploadProgress(String key, double progress, String fileType);

    void setUploadFail(String key);

    void setNoteUpload(String fileName);

    void undo();

    void redo();

    /**
     * 1 hides the keyboard, any other state shows it.
     */
    void setKeyBoard(int state);

    void getHtml(int saveType, String action);

    /**
     * The footer's image button passes 188, PictureConfig.MULTIPLE, an empty key and true.
     */
    void selectPhoto(int type, int imgSize, String imgKey, boolean catlog);

    void onDraw();

    void onScan();
}
