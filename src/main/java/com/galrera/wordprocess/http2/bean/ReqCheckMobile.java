package com.galrera.wordprocess.http2.bean;

/**
 * Checks a mobile number for a welfare product.
 */
public class ReqCheckMobile {
    private String mobile;
    private String productId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
