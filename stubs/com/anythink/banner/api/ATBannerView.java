// Stand-in for the AnyThink (TopOn) ad SDK's ATBannerView, written for this project: an empty view whose load ends in onBannerFailed.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("ATSDK", "no ad for " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onBannerFailed(new AdError("no ad: no ad network in this build")));
    }
}
