package com.galrera.wordprocess.http.bean;

/**
 * Reports the billing result of an order: resultStatus "9000" means paid.
 */
public class OrderNotifyReqBean {
    private String prepayid;
    private String resultStatus;

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
