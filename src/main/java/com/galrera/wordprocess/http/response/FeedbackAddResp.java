package com.galrera.wordprocess.http.response;

/**
 * Answer to a feedback message.
 */
public class FeedbackAddResp {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
