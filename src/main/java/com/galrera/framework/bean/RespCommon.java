package com.galrera.framework.bean;

/**
 * Common backend answer: code "0" on success, otherwise another code with msg.
 */
public class RespCommon {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
