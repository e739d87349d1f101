/*
 * Posts a ReqVideoExtBean as a UTF-8 JSON body and hands the raw answer to the caller's
 * StringCallback.
 */
package com.galrera.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqVideoExtBean;

import okhttp3.MediaType;

/**
 * Detail images of a template.
 */
public class RequestGetVideo {
    /**
     * Answers {code, rows:[{link}]}, one row per detail image.
     */
    public static void geVideoExt(ReqVideoExtBean reqVideoExtBean, StringCallback callback) {
        // Gson builds the body from the bean's fields, so appId and videoId are the JSON keys; the
        // call does not block.
        OkHttpUtils.postString()
                .url("https://service.example/api/fw/video/ext")
                .content(new Gson().toJson(reqVideoExtBean))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build().execute(callback);
    }
}
