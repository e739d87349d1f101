/*
 * Request body with a getter and setter for each field. payType is an Integer rather than an int,
 * so it stays null until it is set, just as mobile can.
 */
package com.galrera.wordprocess.http.bean;

/**
 * Creates an order: product, pay type (1 WeChat, 2 Alipay) and an optional mobile.
 */
public class OrderReqBean {
    private String productId;
    private Integer payType;
    private String mobile;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
