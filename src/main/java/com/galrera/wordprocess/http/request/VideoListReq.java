/*
 * Loads paged video lists from one endpoint in three ways: by category with a fixed order, by
 * category and video type, or indirectly through an ad code. The ad-code path chains two requests.
 * It first looks up the ad code, passes the reply through ResponseBaseUtils and parses it into
 * AdCodeListResp. It then uses that item id as the category for a second video-list call, whose
 * result reaches the caller's callback. Each request carries the user token, and each video-list
 * call asks for pages of 20.
 */
package com.galrera.wordprocess.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.umcrash.UMCrash;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.http.response.AdCodeListResp;
import com.galrera.wordprocess.util.LogUtil;

import okhttp3.Call;

public class VideoListReq {
    /**
     * Requests one page of 20 videos in a category, with order_by fixed to "0". pageIndex is
     * passed through exactly as given.
     */
    public static void getData(String categoryId, String pageIndex, StringCallback callback){
        OkHttpUtils.get()
                .url("https://service.example/api/video/list")
                .addParams("app_id", "word_process")
                .addParams("category_id", categoryId)
                .addParams("order_by", "0")
                .addParams("page_index", pageIndex)
                .addParams("page_size", "20")
                .addHeader("token", LoginUtils.getUserToken())
                .build().execute(callback);
    }

    /**
     * Uses the same endpoint, but sends a "video_type" in place of order_by.
     */
    public static void getIndexData(String categoryId, String videoType, String pageIndex, StringCallback callback){
        OkHttpUtils.get()
                .url("https://service.example/api/video/list")
                .addParams("app_id", "word_process")
                .addParams("category_id", categoryId)
                .addParams("video_type", videoType)
                .addParams("page_index", pageIndex)
                .addParams("page_size", "20")
                .addHeader("token", LoginUtils.getUserToken())
                .build().execute(callback);

    }

    /**
     * Wraps the caller's callback. The caller ends up with the second request's result, an
     * empty-string response when the ad code cannot be resolved, or the lookup's network error.
     */
    public static void getCodeData(String adCode, String pageIndex, StringCallback callback){
        OkHttpUtils.get()
                .url("https://service.example/api/ad/codeList")
                .addParams("app_id", "word_process")
                .addParams("code", adCode)
                .addParams("page_index", pageIndex)
                .addHeader("token", LoginUtils.getUserToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("tag_http", "网络错误：" + e.getMessage());
                        // A network error from the ad code lookup is logged and then forwarded
                        // unchanged to the caller.
                        callback.onError(call,e,id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is first passed through ResponseBaseUtils.getRealResponse, and
                        // both the log line and the Gson parse use that result.
                        String real = ResponseBaseUtils.getRealResponse(response);
                        LogUtil.d("tag_http", "返回：" + real);
                        // A null or empty payload gives the caller an empty-string response.
                        if(real != null && real != "") {
                            AdCodeListResp resp = null;
                            // A JSON syntax error is recorded with UMCrash as a custom log that
                            // includes the payload. resp then stays null and falls into the
                            // empty-string branch below.
                            try {
                                resp = new Gson().fromJson(real, AdCodeListResp.class);
                            } catch (JsonSyntaxException e) {
                                UMCrash.generateCustomLog("AdCodeListResp JsonException", real);
                            }
                            if(resp != null && resp.getData() != null) {
                                // The second call reuses the same pageIndex and passes the
                                // caller's callback directly, so its response and errors reach the
                                // caller without this wrapper.
                                OkHttpUtils.get()
                                        .url("https://service.example/api/video/list")
                                        .addParams("app_id", "word_process")
                                        .addParams("category_id", resp.getData().getItemsId())
                                        .addParams("order_by", "0")
                                        .addParams("page_index", pageIndex)
                                        .addParams("page_size", "20")
                                        .addHeader("token", LoginUtils.getUserToken())
                                        .build().execute(callback);
                            }
                            else{
                                // Parsing failed or the data block was missing, so the caller
                                // still receives exactly one onResponse, with an empty string.
                                callback.onResponse("",id);
                            }
                        } else {
                            callback.onResponse("",id);
                        }
                    }
                });
    }
}
