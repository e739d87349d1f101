package com.galrera.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqLoginBean;

import okhttp3.MediaType;

/**
 * Login with phone and password or with a third-party account: {code, data:"<token>"} or a code with msg.
 */
public class RequestLogin {
    public static void login(ReqLoginBean reqLoginBean, StringCallback callback) {
        OkHttpUtils.postString()
                .url("https://service.example/api/fw/login")
                .content(new Gson().toJson(reqLoginBean))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }
}
