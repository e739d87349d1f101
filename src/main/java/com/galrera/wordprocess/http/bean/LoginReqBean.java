/*
 * Write-only request body: setters fill the fields and JSON serialisation reads them, so there are
 * no getters. Only accountType is public, so it can also be set directly.
 */
package com.galrera.wordprocess.http.bean;

/**
 * Third-party login request, sent as JSON.
 */
public class LoginReqBean {
    public String accountType;
    private String loginAccount;
    private String nickName;
    private String avatar;
    private String sex;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
