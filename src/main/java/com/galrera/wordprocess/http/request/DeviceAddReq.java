/*
 * Registers the device with the server by POSTing a form with the manufacturer name, a device UUID
 * and the stored channel id. The user token goes in a header. Any of these values that is empty is
 * swapped for a fixed placeholder literal before sending.
 */
package com.galrera.wordprocess.http.request;

import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.util.DeviceUuidFactory;

//设备唯一标识上传
public class DeviceAddReq {
    public static void getData(StringCallback callback){
        String deviceName = Build.MANUFACTURER;
        // String.valueOf turns a null UUID into the text "null", so deviceNo is never null and the
        // isEmpty check below cannot throw on it.
        String deviceNo = String.valueOf(DeviceUuidFactory.getInstance(MyApplication.getAppContext()).
                getDeviceUuid());
        String channelId = SPUtils.getInstance().getString("app_channel_no","oppo");
        // Each of the three parameters that comes back empty is given its own fixed fallback, so
        // none of them is sent blank.
        if(deviceNo.isEmpty()){
            deviceNo = "shebeihao";
        }
        if(channelId.isEmpty()){
            channelId = "渠道1";
        }
        if(deviceName.isEmpty()){
            deviceName = "设备2";
        }
        OkHttpUtils.post()
                .url("https://service.example/api/device/add")
                .addParams("app_id", "word_process")
                .addParams("channel_id", channelId)
                .addParams("device_name", deviceName)
                .addParams("device_no", deviceNo)
                .addHeader("token", LoginUtils.getUserToken())
                .build().execute(callback);
    }
}
