// Stand-in for the AnyThink (TopOn) ad SDK's ATInterstitial, written for this project: a load always ends in onInterstitialAdLoadFail.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public boolean isAdReady() {
        return false;
    }

    /** Never ready, so there is nothing to show. */
    public void show(Activity activity) {
    }

    public void load() {
        Log.i("ATSDK", "no ad for " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdLoadFail(new AdError("no ad: no ad network in this build")));
    }
}
