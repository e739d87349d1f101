package org.wordpress.android.editor.lib.utils;

import android.content.Context;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;

public class AssetsUtils {

    /**
     * The asset's text as UTF-8, or "" when it cannot be read.
     */
    public static String read(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return IOUtils.toString(in, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
