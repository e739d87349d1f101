package com.galrera.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqPlatAdBean;

import okhttp3.MediaType;

/**
 * The ad platform and code that serve one ad position: {code, data: ad params}.
 */
public class RequestPlatAd {
    public static void getAdsenseData(ReqPlatAdBean reqPlatAdBean, StringCallback callback) {
        OkHttpUtils.postString()
                .url("https://service.example/api/fw/ad/platform")
                .content(new Gson().toJson(reqPlatAdBean))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }
}
