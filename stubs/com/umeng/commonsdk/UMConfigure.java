// Stand-in for the Umeng SDK's UMConfigure, written for this project: no analytics service, set-up is only logged to Logcat.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.utils.ContextUtil;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appkey, String channel) {
        ContextUtil.setContext(context);
        Log.i("UMConfigure", "preInit channel " + channel);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        ContextUtil.setContext(context);
        Log.i("UMConfigure", "init channel " + channel);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        ContextUtil.setContext(context);
        Log.i("UMConfigure", "policy granted " + granted);
    }
}
