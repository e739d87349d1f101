// Stand-in for the Umeng share SDK's UMShareAPI, written for this project: no QQ/WeChat client is reachable, so every sign-in reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private static final int ACTION_DELETE = 1, ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        noClient(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        noClient(platform, ACTION_DELETE, listener);
    }

    /** No platform activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private void noClient(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Log.w("UMShareAPI", "no " + platform + " client");
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, action, new IllegalStateException("no " + platform + " client installed"));
        });
    }
}
