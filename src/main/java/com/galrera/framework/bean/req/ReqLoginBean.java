/*
 * Request body that RequestLogin.login serializes with Gson, with field names as the JSON keys;
 * fields left unset stay null and are omitted.
 */
package com.galrera.framework.bean.req;

/**
 * Login request: a phone with password (account type "0") or a third-party account.
 */
public class ReqLoginBean {
    private String appId;
    /**
     * With type "0", loginAccount holds the phone number that password belongs to.
     */
    private String accountType;
    private String loginAccount;
    private String password;
    private String nickName;
    private String avatar;
    private String sex;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * nickName and avatar are the only fields with getters, so code that fills the request can
     * read these profile values back.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
