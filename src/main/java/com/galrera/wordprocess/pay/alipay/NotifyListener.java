package com.galrera.wordprocess.pay.alipay;

/**
 * The outcome of one payment: success once it is paid, error when it failed or was cancelled.
 */
public interface NotifyListener {
    void success(Object result);

    void error(Object result);
}
