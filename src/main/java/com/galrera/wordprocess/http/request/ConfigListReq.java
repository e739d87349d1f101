/*
 * Fetches configuration entries with a GET request. It sends fixed app identifiers, the channel
 * number stored in SPUtils and the user token header, and hands the unparsed response to the
 * supplied callback.
 */
package com.galrera.wordprocess.http.request;

import com.blankj.utilcode.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.wordprocess.auth.LoginUtils;

//配置项列表
public class ConfigListReq {
    public static void getData(String configKey, StringCallback callback){
        // A null configKey is sent as an empty string rather than left out. The stored channel
        // number falls back to a fixed default when none has been saved.
        OkHttpUtils.get()
                .url("https://service.example/api/config/list")
                .addParams("app_id", "word_process")
                .addParams("app_code", "2.1.4")
                .addParams("channel_number", SPUtils.getInstance().getString("app_channel_no","oppo"))
                .addParams("config_key", configKey != null ? configKey : "")
                .addHeader("token", LoginUtils.getUserToken())
                .build().execute(callback);
    }
}
