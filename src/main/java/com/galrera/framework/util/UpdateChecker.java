/*
 * Fetches the latest version record for the app that a ReqVersion describes. When that record's
 * versionName is higher than the app code, it shows a dialog whose positive button opens the
 * download URL. The network call is asynchronous, and a failure shows nothing.
 */
package com.galrera.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.galrera.framework.bean.req.ReqVersion;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 检查新版本：服务端最新版本高于当前版本时弹窗提示
 */
public class UpdateChecker {

    private final Context context;
    private final ReqVersion reqVersion;

    private UpdateChecker(Context context, ReqVersion reqVersion) {
        this.context = context;
        this.reqVersion = reqVersion;
    }

    public static UpdateChecker getInstance(Context context, ReqVersion reqVersion) {
        return new UpdateChecker(context, reqVersion);
    }

    public void checkForUpdates() {
        // GET request with the four ReqVersion values as query parameters; the answer arrives
        // later on the StringCallback.
        OkHttpUtils.get()
                .url("https://service.example/api/fw/version/get")
                .addParams("app_id", reqVersion.getAppId())
                .addParams("channel_number", reqVersion.getChannelNumber())
                .addParams("app_code", reqVersion.getAppCode())
                .addParams("package_name", reqVersion.getPackageName())
                .build().execute(new StringCallback() {
                    // A network failure is dropped without any message, so no dialog appears.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                        // A code other than "0", or a missing data object, ends the check with no
                        // dialog.
                        if (!"0".equals(json.get("code").getAsString()) || !json.has("data")) {
                            return;
                        }
                        JsonObject data = json.getAsJsonObject("data");
                        String versionName = data.get("versionName").getAsString();
                        // Only a strictly higher server version shows the dialog; equal versions
                        // give 0.
                        if (compare(versionName, reqVersion.getAppCode()) > 0) {
                            showDialog(versionName, data.get("content").getAsString(), data.get("downloadUrl").getAsString());
                        }
                    }
                });
    }

    private void showDialog(String versionName, String content, String downloadUrl) {
        // The appcompat AlertDialog needs a context that can host a window with an AppCompat
        // theme, in practice an Activity.
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + versionName)
                .setMessage(content)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))))
                .show();
    }

    /**
     * 按点分隔的数字逐段比较版本号
     */
    static int compare(String a, String b) {
        // split takes a regex, so the dot is escaped; unescaped, it would match any character.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing segment counts as 0: "1.2.10" against "1.2.9" gives 0, 0, then 10-9=1,
            // while "1.2" against "1.2.0" gives 0. A segment that is not digits makes parseInt
            // throw.
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                // The result is the first nonzero difference, not just its sign.
                return d;
            }
        }
        return 0;
    }
}
