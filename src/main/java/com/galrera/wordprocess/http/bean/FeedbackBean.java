/*
 * Read-only row of FeedbackListResp with no setters, so fields are only read after parsing, and
 * createTime comes as text rather than a date.
 */
package com.galrera.wordprocess.http.bean;

/**
 * One feedback message with its reply.
 */
public class FeedbackBean {
    private String phone;
    private String createTime;
    private String opinion;
    private String reply;

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getReply() {
        return reply;
    }
}
