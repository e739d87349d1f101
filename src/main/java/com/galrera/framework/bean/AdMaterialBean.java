package com.galrera.framework.bean;

/**
 * One ad material: image, link (a market:// link, "comment..." for the praise page, or a web page), description and time.
 */
public class AdMaterialBean {
    private String coverImage;
    private String link;
    private String materialDesc;
    private String duration;

    public String getCoverImage() {
        return coverImage;
    }

    public String getLink() {
        return link;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public String getDuration() {
        return duration;
    }
}
