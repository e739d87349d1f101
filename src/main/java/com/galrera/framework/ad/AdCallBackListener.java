package com.galrera.framework.ad;

/**
 * The outcome of one ad request made through AdCommonUtils.
 */
public interface AdCallBackListener {
    void success(String msg);

    void fail(String msg);

    void error(String msg);

    void onTimeout(String msg);

    void close(String msg);
}
