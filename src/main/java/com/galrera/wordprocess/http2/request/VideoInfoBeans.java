/*
 * Read-only template entry that VideoResponse.Row extends and RespVideoBeans lists. Every field,
 * duration included, is a string with no setter, so values are read exactly as parsed.
 */
package com.galrera.wordprocess.http2.request;

/**
 * A template in a list.
 */
public class VideoInfoBeans {
    private String videoId;
    private String title;
    private String keywords;
    private String coverImage;
    private String link;
    private String duration;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getLink() {
        return link;
    }

    public String getDuration() {
        return duration;
    }
}
