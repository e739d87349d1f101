/*
 * Reports this device through DeviceAddReq and logs the user out when the server answers with code
 * "500". Network errors are only logged.
 */
package com.galrera.wordprocess.util;

import android.content.Context;

import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.http.request.DeviceAddReq;
import com.galrera.wordprocess.http.response.CommonResp;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DeviceUtils {

    /**
     * 上报设备，登录失效（500）时退出登录
     */
    public static void addDevice(Context context) {
        DeviceAddReq.getData(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("tag_http", "网络错误:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                CommonResp resp = new Gson().fromJson(ResponseBaseUtils.getRealResponse(response), CommonResp.class);
                // Gson yields null for an empty body; that case, and any code other than "500",
                // changes nothing.
                if (resp != null && "500".equals(resp.getCode())) {
                    LoginUtils.loginOut();
                }
            }
        });
    }
}
