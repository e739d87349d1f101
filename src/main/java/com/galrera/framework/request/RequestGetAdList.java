/*
 * Posts a ReqGetAdListBean as a UTF-8 JSON body; the answer text goes unparsed to the caller's
 * StringCallback.
 */
package com.galrera.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqGetAdListBean;

import okhttp3.MediaType;

/**
 * The materials of one ad position code: {code, data:{dataList:[...]}}.
 */
public class RequestGetAdList {
    public static void getData(ReqGetAdListBean reqGetAdListBean, StringCallback callback) {
        // The request runs asynchronously, and parsing the answer, for example into RespAdBean, is
        // the callback's job.
        OkHttpUtils.postString()
                .url("https://service.example/api/fw/ad/list")
                .content(new Gson().toJson(reqGetAdListBean))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }
}
