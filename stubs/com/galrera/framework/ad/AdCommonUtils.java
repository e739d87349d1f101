// Stand-in for the framework's ad-network call AdCommonUtils, written for this project: no ad network, every request ends in "no ad".
package com.galrera.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public class AdCommonUtils {
    public static void sendAdRequest(ReqAdParamBean param, Context context, Activity activity, ViewGroup container,
                                     AdCallBackListener listener) {
        sendAdRequest(param, context, activity, container, listener, false);
    }

    /** The caller's listener (if any) hears fail("no ad") on the main thread; nothing is shown in the container. */
    public static void sendAdRequest(ReqAdParamBean param, Context context, Activity activity, ViewGroup container,
                                     AdCallBackListener listener, boolean permission) {
        Log.i("AdCommonUtils", "no ad for " + param.getAdPlatform() + " " + param.getAdCodeId());
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.fail("no ad"));
        }
    }
}
