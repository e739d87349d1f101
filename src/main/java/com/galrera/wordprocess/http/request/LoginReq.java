/*
 * Logs in by serialising the LoginReqBean to JSON with Gson and POSTing it as the request body. No
 * token header is attached, and the callback receives the raw response.
 */
package com.galrera.wordprocess.http.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.wordprocess.http.bean.LoginReqBean;

import okhttp3.MediaType;

public class LoginReq {
    public static void login(LoginReqBean loginReqBean, StringCallback callback){
        String value  = new Gson().toJson(loginReqBean);
        OkHttpUtils.postString()
                .url("https://service.example/api/login")
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build()
                .execute(callback);
    }
}
