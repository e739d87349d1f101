/*
 * Request body that RequestPlatAd.getAdsenseData serializes with Gson; the answer, a
 * RespPlatAdBean, carries the platform settings as a ReqAdParamBean.
 */
package com.galrera.framework.bean.req;

/**
 * Asks which ad platform and code serve one ad position.
 */
public class ReqPlatAdBean {
    private String appId;
    private String appCode;
    private String channelNumber;
    private String deviceNo;
    /**
     * adType, adPosition and adsenseCode describe the position being asked about, while the
     * earlier fields identify the app, channel and device.
     */
    private String adType;
    private String adPosition;
    private String adsenseCode;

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

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdsenseCode(String adsenseCode) {
        this.adsenseCode = adsenseCode;
    }
}
