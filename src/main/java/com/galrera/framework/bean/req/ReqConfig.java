/*
 * Request body that RequestConfig.getData serializes with Gson, so each field name is sent as its
 * JSON key and only setters are needed.
 */
package com.galrera.framework.bean.req;

/**
 * Asks for the config entries of one key.
 */
public class ReqConfig {
    private String appId;
    private String appCode;
    private String channelNumber;
    private String deviceNo;
    /**
     * Any field left unset stays null, and Gson leaves null fields out of the JSON by default.
     */
    private String keyword;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
