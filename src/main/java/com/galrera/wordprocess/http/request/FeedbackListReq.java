/*
 * Requests one page of feedback entries as a POST form. The page index, page size and IMEI come
 * from a FeedbackList, whose getters default the page to "1" and the size to "30".
 */
package com.galrera.wordprocess.http.request;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.http.bean.FeedbackList;

public class FeedbackListReq {
    public static void getData(FeedbackList feedbackList, StringCallback callback){
        // A null or empty IMEI is replaced by the fixed value "11", so the imei parameter is never
        // blank.
        OkHttpUtils.post()
                .url("https://service.example/api/feedback/get")
                .addParams("app_id", "word_process")
                .addParams("page_index", feedbackList.getPageIndex())
                .addParams("page_size", feedbackList.getPageSize())
                .addParams("imei", TextUtils.isEmpty(feedbackList.getImei())? "11" :feedbackList.getImei())
                .addHeader("token", LoginUtils.getUserToken())
                .build()
                .execute(callback);
    }
}
