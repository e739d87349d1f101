package com.galrera.framework.bean.req;

/**
 * Identifies the signed-in user by token.
 */
public class ReqUser {
    private String appId;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
