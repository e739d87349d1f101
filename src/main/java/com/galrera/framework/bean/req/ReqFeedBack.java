/*
 * Request body that RequsetFeedBack.addData serializes with Gson; each field name, snake_case or
 * camelCase, is sent as written as its JSON key.
 */
package com.galrera.framework.bean.req;

/**
 * A feedback message with the contact phone and the device id.
 */
public class ReqFeedBack {
    /**
     * app_id and appId are two distinct keys, and each is sent only if its setter gave it a
     * non-null value.
     */
    private String app_id;
    private String appId;
    private String appCode;
    private String channelNumber;
    private String imei;
    private String token;
    /**
     * phone_num and feed_back carry the contact phone and the message text.
     */
    private String phone_num;
    private String feed_back;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setFeed_back(String feed_back) {
        this.feed_back = feed_back;
    }
}
