package com.galrera.wordprocess.http2.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.wordprocess.auth.LoginUtils;

public class RequestCoupon {
    /**
     * Redeems a code; each code works once: {code} or a code with msg.
     */
    public static void checkData(String couponCode, StringCallback callback) {
        OkHttpUtils.post()
                .url("https://service.example/api/coupon/check")
                .addParams("app_id", "word_process")
                .addParams("code", couponCode)
                .addHeader("token", LoginUtils.getUserToken())
                .build().execute(callback);
    }
}
