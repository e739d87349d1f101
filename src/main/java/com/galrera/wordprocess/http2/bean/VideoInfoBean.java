/*
 * Read-only course entry from the course list; upVote and shareNum are strings, so a count must be
 * parsed before any arithmetic.
 */
package com.galrera.wordprocess.http2.bean;

/**
 * A course video.
 */
public class VideoInfoBean {
    private String title;
    private String coverImage;
    private String link;
    private String upVote;
    private String shareNum;

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getLink() {
        return link;
    }

    public String getUpVote() {
        return upVote;
    }

    public String getShareNum() {
        return shareNum;
    }
}
