package com.galrera.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqRegisterBean;

import okhttp3.MediaType;

/**
 * Registers a phone number with a password: {code, data:"<token>"} or a code with msg.
 */
public class RequestRegister {
    public static void getData(ReqRegisterBean reqRegisterBean, StringCallback callback) {
        OkHttpUtils.postString()
                .url("https://service.example/api/fw/register")
                .content(new Gson().toJson(reqRegisterBean))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }
}
