/*
 * Carries the app identity for UpdateChecker, which reads all four fields through the getters and
 * sends them as the query parameters app_id, channel_number, app_code and package_name.
 */
package com.galrera.framework.bean.req;

/**
 * Describes the running app for the version check.
 */
public class ReqVersion {
    private String appId;
    private String channelNumber;
    /**
     * UpdateChecker compares the server's versionName against this value, so it must be
     * dot-separated digits such as 1.4.2.
     */
    private String appCode;
    private String packageName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
