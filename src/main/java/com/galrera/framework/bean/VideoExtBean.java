package com.galrera.framework.bean;

/**
 * A detail image of a template.
 */
public class VideoExtBean {
    private String link;

    public String getLink() {
        return link;
    }
}
