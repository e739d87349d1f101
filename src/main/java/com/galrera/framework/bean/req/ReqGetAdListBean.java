package com.galrera.framework.bean.req;

/**
 * Asks for the materials of one ad position code.
 */
public class ReqGetAdListBean {
    private String appId;
    private String code;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
