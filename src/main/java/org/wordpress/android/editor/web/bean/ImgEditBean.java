package org.wordpress.android.editor.web.bean;

/**
 * The image the user tapped in the editor page, as the page reports it.
 */
public class ImgEditBean {
    private String id;

    public String getId() {
        return id;
    }
}
