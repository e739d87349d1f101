package com.galrera.framework.bean.req;

/**
 * Asks for the products of one use type.
 */
public class ReqRechageBean {
    private String appId;
    private String useType;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
