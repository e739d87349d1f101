// Stand-in for lib_zxing's ZXingLibrary, written for this project: the app opens no scan screen, so there is nothing to size.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
