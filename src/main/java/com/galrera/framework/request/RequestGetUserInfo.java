package com.galrera.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqUser;

import okhttp3.MediaType;

/**
 * The signed-in user, and closing of the account.
 */
public class RequestGetUserInfo {
    /**
     * Answers {code, data:{userName, avatar, userType, endDate}}; code "500" when the token is unknown.
     */
    public static void getUserInfo(ReqUser reqUser, StringCallback callback) {
        OkHttpUtils.postString()
                .url("https://service.example/api/fw/user/get")
                .content(new Gson().toJson(reqUser))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }

    /**
     * Deletes the account of the token; its tokens stop working.
     */
    public static void userLogOff(ReqUser reqUser, StringCallback callback) {
        OkHttpUtils.postString()
                .url("https://service.example/api/fw/user/logoff")
                .content(new Gson().toJson(reqUser))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }
}
