/*
 * Submits user feedback as a JSON body. The fields are collected into a map, serialised with Gson
 * and POSTed with the user token header. The raw response is handed to the callback.
 */
package com.galrera.wordprocess.http.request;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.util.PhoneUtils;

import java.util.HashMap;

import okhttp3.MediaType;

public class FeedbackAddReq {
    public static void getData(String feedback, String phoneNum, String wechatAccount, StringCallback callback){
        // Gson leaves null values out by default, so a null IMEI is replaced with an empty string
        // to keep the imei key in the body. feedback, phone_num and user_id get no such fallback.
        String imei = PhoneUtils.getIMEIDeviceId(MyApplication.getAppContext());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("app_id", "word_process");
        hashMap.put("channel_number", SPUtils.getInstance().getString("app_channel_no","oppo"));
        hashMap.put("app_code", "2.1.4");
        hashMap.put("imei", imei != null ? imei : "");
        hashMap.put("feed_back", feedback);
        hashMap.put("phone_num", phoneNum);
        // The wechatAccount argument is sent under the user_id key.
        hashMap.put("user_id", wechatAccount);

        String value = new Gson().toJson(hashMap);
        OkHttpUtils.postString()
                .url("https://service.example/api/feedback/add")
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .addHeader("token", LoginUtils.getUserToken())
                .build()
                .execute(callback);
    }
}
