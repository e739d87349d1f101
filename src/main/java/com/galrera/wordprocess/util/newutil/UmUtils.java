package com.galrera.wordprocess.util.newutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens the links of promotion entries: a store page, or a web page in the browser.
 */
public class UmUtils {

    /**
     * Opens a market:// link in the app store.
     */
    public static void launchAppDetail(Context context, String marketLink) {
        openUri(context, marketLink);
    }

    /**
     * Opens the link in the browser; duration and title are not needed for that.
     */
    public static void openUrl(Context context, String url, String duration, String title) {
        openUri(context, url);
    }

    private static void openUri(Context context, String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有可以打开此链接的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
