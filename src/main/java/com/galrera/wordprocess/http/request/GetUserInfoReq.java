/*
 * Fetches the current user's profile with a GET request that carries the stored token.
 */
package com.galrera.wordprocess.http.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.wordprocess.auth.LoginUtils;

public class GetUserInfoReq {
    public static void getUserInfo(StringCallback callback) {
        String token = LoginUtils.getUserToken();
        // When the stored token is empty, no request is made and the callback is never invoked, so
        // the caller receives neither a response nor an error.
        if(!token.equals("")){
            OkHttpUtils.get()
                    .url("https://service.example/api/user/get")
                    .addParams("app_id", "word_process")
                    .addHeader("token", token)
                    .build()
                    .execute(callback);
        }
    }
}
