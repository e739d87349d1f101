package com.galrera.wordprocess.http.response;

/**
 * Login answer: data is the token.
 */
public class LoginResp {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
