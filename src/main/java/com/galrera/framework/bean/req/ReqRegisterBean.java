/*
 * Request body for RequestRegister.getData, serialized by Gson with field names as JSON keys.
 */
package com.galrera.framework.bean.req;

/**
 * Registers a phone number with a password.
 */
public class ReqRegisterBean {
    private String appId;
    private String phoneNumber;
    /**
     * The key is spelled passWord here, unlike password in ReqLoginBean.
     */
    private String passWord;
    private String nickName;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
