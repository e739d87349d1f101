package com.galrera.framework.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Asks the user to rate the app and opens its page in an app store.
 */
public class EvaluateDialogUtil {

    /**
     * marketPkg names the store app to use; null lets the system choose any store.
     */
    public static void showEvaluateDialog(Activity activity, String marketPkg) {
        new AlertDialog.Builder(activity)
                .setTitle("给个好评")
                .setMessage("喜欢这个应用吗？去应用市场给我们打个分吧！")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("去评分", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    intent.setPackage(marketPkg);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "未找到应用市场", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
