package com.galrera.wordprocess.http.response;

/**
 * Common answer: code "0" on success, otherwise another code with msg.
 */
public class CommonResp {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
