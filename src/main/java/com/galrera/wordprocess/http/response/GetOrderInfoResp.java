/*
 * Answer to creating an order; AlipayUtils and WXPayUtil both read prepayid from data, and msg
 * carries the server's text next to code.
 */
package com.galrera.wordprocess.http.response;

/**
 * A created, still unpaid order.
 */
public class GetOrderInfoResp {
    private String code;
    private String msg;
    private OrderInfo data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderInfo getData() {
        return data;
    }

    public static class OrderInfo {
        private String prepayid;

        public String getPrepayid() {
            return prepayid;
        }
    }
}
