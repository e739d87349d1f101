/*
 * Sends GET requests through OkHttpUtils and passes the raw answer text to the caller's
 * StringCallback, so neither method parses JSON. Both send the same app_id and take category and
 * paging from the bean; only templates add video_type.
 */
package com.galrera.wordprocess.http2.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.wordprocess.http2.bean.ReqVideoBean;

public class RequestGetVideo {
    /**
     * Lists courses, of one category when the bean names one: {code, total, rows:[VideoInfoBean]}.
     */
    public static void getData(ReqVideoBean reqVideoBean, StringCallback callback) {
        // Category and paging values go from the bean as they are, and the course list sends no
        // video_type.
        OkHttpUtils.get()
                .url("https://service.example/api/course/list")
                .addParams("app_id", "word_process")
                .addParams("category_id", reqVideoBean.getCategoryId())
                .addParams("page_index", reqVideoBean.getPageIndex())
                .addParams("page_size", reqVideoBean.getPageSize())
                .build().execute(callback);
    }

    /**
     * Lists templates of one category and type: {code, total, rows:[VideoInfoBeans]}.
     */
    public static void getTemplateData(ReqVideoBean reqVideoBean, StringCallback callback) {
        // Differs from getData only in its path and the added video_type parameter.
        OkHttpUtils.get()
                .url("https://service.example/api/video/list")
                .addParams("app_id", "word_process")
                .addParams("category_id", reqVideoBean.getCategoryId())
                .addParams("video_type", reqVideoBean.getVideoType())
                .addParams("page_index", reqVideoBean.getPageIndex())
                .addParams("page_size", reqVideoBean.getPageSize())
                .build().execute(callback);
    }
}
