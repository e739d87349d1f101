// Stand-in for the AnyThink (TopOn) ad SDK's ATRewardVideoAd, written for this project: a load always ends in onRewardedVideoAdFailed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return false;
    }

    /** Never ready, so there is nothing to show. */
    public void show(Activity activity) {
    }

    public void load() {
        Log.i("ATSDK", "no ad for " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onRewardedVideoAdFailed(new AdError("no ad: no ad network in this build")));
    }
}
