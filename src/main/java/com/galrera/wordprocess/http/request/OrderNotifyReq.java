/*
 * Posts an OrderNotifyReqBean to the order notify endpoint as a Gson-built JSON body. Like
 * LoginReq it sends no token header, and it passes the raw response to the callback.
 */
package com.galrera.wordprocess.http.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.wordprocess.http.bean.OrderNotifyReqBean;

import okhttp3.MediaType;

public class OrderNotifyReq {
    public static void notify(OrderNotifyReqBean orderNotifyReqBean, StringCallback callback){
        String value = new Gson().toJson(orderNotifyReqBean);
        OkHttpUtils.postString()
                .url("https://service.example/api/order/notify")
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build()
                .execute(callback);
    }
}
