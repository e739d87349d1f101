/*
 * Creates an order on the server from an OrderReqBean. It POSTs the product id, pay type, mobile
 * number and channel name with the user token header, and leaves all response handling to the
 * callback.
 */
package com.galrera.wordprocess.http.request;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.http.bean.OrderReqBean;
import com.galrera.wordprocess.util.UmUtils;

public class GetOrderInfoReq {
    public static void getData(OrderReqBean orderReqBean, StringCallback callback){
        // Pay type defaults to "1" when the bean has none, and a null or empty mobile is sent as
        // an empty string. Unlike the other requests here, the channel number is read through
        // UmUtils rather than from SPUtils.
        OkHttpUtils.post()
                .url("https://service.example/api/order/add")
                .addParams("app_id", "word_process")
                .addParams("product_id", orderReqBean.getProductId() != null ? String.valueOf(orderReqBean.getProductId()) : null)
                .addParams("pay_type", orderReqBean.getPayType() != null ? String.valueOf(orderReqBean.getPayType()) : "1")
                .addParams("mobile", TextUtils.isEmpty(orderReqBean.getMobile()) ? "" : orderReqBean.getMobile())
                .addParams("channel_number",UmUtils.getChannelName(MyApplication.getAppContext()))
                .addHeader("token", LoginUtils.getUserToken())
                .build().execute(callback);
    }
}
