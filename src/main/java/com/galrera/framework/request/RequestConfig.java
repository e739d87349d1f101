/*
 * Posts a ReqConfig as a UTF-8 JSON body and passes the raw answer text, unparsed, to the caller's
 * StringCallback.
 */
package com.galrera.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqConfig;

import okhttp3.MediaType;

/**
 * Config entries of one key: {code, data:[{configValue, remark, adType, payType}]}.
 */
public class RequestConfig {
    public static void getData(ReqConfig reqConfig, StringCallback callback) {
        // execute with a callback runs asynchronously: this method returns at once, and the
        // callback later gets onResponse or onError.
        OkHttpUtils.postString()
                .url("https://service.example/api/fw/config/list")
                .content(new Gson().toJson(reqConfig))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }
}
