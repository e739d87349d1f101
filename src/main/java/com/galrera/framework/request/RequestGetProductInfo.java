/*
 * Posts a ReqRechageBean as a UTF-8 JSON body and returns without waiting; the caller's
 * StringCallback gets the raw answer.
 */
package com.galrera.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqRechageBean;

import okhttp3.MediaType;

/**
 * The products of one use type ("0" membership, "3" single export): {code, data:[...]}.
 */
public class RequestGetProductInfo {
    public static void getData(ReqRechageBean reqRechageBean, StringCallback callback) {
        // The use type set on the request picks the product group, and the token travels in the
        // same body.
        OkHttpUtils.postString()
                .url("https://service.example/api/fw/product/list")
                .content(new Gson().toJson(reqRechageBean))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }
}
