package com.galrera.wordprocess.http2.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.wordprocess.http2.bean.ReqCheckMobile;

import okhttp3.MediaType;

public class RequestCheckMoblieConfig {
    /**
     * Checks that a mobile number may take a welfare product: {code} or a code with msg.
     */
    public static void getData(ReqCheckMobile reqCheckMobile, StringCallback callback) {
        OkHttpUtils.postString()
                .url("https://service.example/api/welfare/checkMobile")
                .content(new Gson().toJson(reqCheckMobile))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }
}
