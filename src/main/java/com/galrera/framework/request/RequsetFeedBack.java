package com.galrera.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqFeedBack;

import okhttp3.MediaType;

/**
 * Feedback messages.
 */
public class RequsetFeedBack {
    /**
     * Stores a feedback message under the device id: {code} or a code with msg.
     */
    public static void addData(ReqFeedBack reqFeedBack, StringCallback callback) {
        OkHttpUtils.postString()
                .url("https://service.example/api/fw/feedback/add")
                .content(new Gson().toJson(reqFeedBack))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }
}
