package com.galrera.framework.bean.req;

/**
 * Asks for the detail images of one template.
 */
public class ReqVideoExtBean {
    private String appId;
    private String videoId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
