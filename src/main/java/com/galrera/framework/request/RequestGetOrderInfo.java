package com.galrera.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqOrderBean;

import okhttp3.MediaType;

/**
 * Recent paid orders.
 */
public class RequestGetOrderInfo {
    /**
     * A page of recent paid orders, newest first: {code, total, rows:[{userName, avatar, name, times}]}.
     */
    public static void getSuccListData(ReqOrderBean reqOrderBean, StringCallback callback) {
        OkHttpUtils.postString()
                .url("https://service.example/api/fw/order/succList")
                .content(new Gson().toJson(reqOrderBean))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }
}
