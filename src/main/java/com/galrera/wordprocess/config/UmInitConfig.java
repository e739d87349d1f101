/*
 * Runs Umeng's full init with the same app key and channel lookup as the pre-init in
 * MyApplication, as a phone device with an empty last argument.
 */
package com.galrera.wordprocess.config;

import android.content.Context;

import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.util.UmUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟正式初始化
 */
public class UmInitConfig {

    public void UMinit(Context context) {
        UMConfigure.init(context, MyApplication.UM_APP_KEY, UmUtils.getChannelName(context), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
