/*
 * Fetches and shows ads inside an activity: splash, interstitial, banner, native and rewarded
 * video. Except for the splash, each public entry point builds a ReqPlatAdBean, sends it through
 * RequestPlatAd.getAdsenseData, unwraps the reply with ResponseBaseUtils and parses it into
 * RespPlatAdBean. When the returned platform is "toponad" (interstitial, banner and video paths),
 * the code initialises ATSDK with the returned app id and key and drives an AT ad object itself;
 * other platforms, and every native reply, are handed to AdCommonUtils.sendAdRequest. The splash
 * path skips the server and uses the placement id it is given. Shared state is the splash ad, the
 * single reused interstitial and the isReward flag read when a reward video closes.
 */
package com.galrera.wordprocess.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.AdVideoCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.bean.resp.RespPlatAdBean;
import com.galrera.framework.request.RequestPlatAd;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.util.newutil.ResponseUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AdToponUtils {
    /**
     * Used to show ads, to read the screen width and as the activity argument to AdCommonUtils;
     * the banner path also uses it as the context for ATSDK.init and the banner view.
     */
    private Activity activity;
    /**
     * Context for the splash-free SDK objects, the device UUID lookup and ATSDK.init on the
     * interstitial and video paths.
     */
    private Context context;
    /**
     * Caller-chosen log tag; getBannerAd passes it on to the second instance it creates for
     * showBanner.
     */
    private String TAG ;

    /**
     * Only stores the three references; nothing is requested until one of the public ad methods
     * runs.
     */
    public AdToponUtils(Activity activity, Context context,String TAG) {
        this.activity = activity;
        this.context = context;
        this.TAG = TAG;
    }

    /**
     * 聚合sdk-开屏
     **/
    private ATSplashAd splashAd;

    /**
     * Builds a splash for placement adToponAd with the bidToken and a 5000 ms timeout argument,
     * attaches the container size and scenario, then either shows an ad that is already ready or
     * starts a load. The caller hears through startListener on timeout, no-fill, dismiss, and on a
     * load that finishes without a ready ad; a shown ad is reported only when dismissed.
     */
    public void showSplashAd(String adToponAd, String position, FrameLayout mSplashContainer, String bidToken, StartListener startListener) {
        // Read before the ad exists; width and height go to the SDK as they stand, so MATCH_PARENT
        // (-1) or WRAP_CONTENT (-2) are passed as those constants, not as pixels.
        ViewGroup.LayoutParams layoutParams = mSplashContainer.getLayoutParams();
        // Callbacks below read the splashAd field rather than a local, so they act on whichever
        // splash the most recent call stored.
        splashAd = new ATSplashAd(activity, adToponAd, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo aTNetworkConfirmInfo) {

            }

            @Override
            public void onAdLoaded(boolean b) {
                // A finished load without a ready ad goes straight to the caller's onAdLoaded so
                // it can move on; a ready ad is shown into the same container and the caller is
                // not called here.
                if (!splashAd.isAdReady()) {
                    startListener.onAdLoaded(splashAd);
                    return;
                }
                splashAd.show(activity, mSplashContainer);
            }

            @Override
            public void onAdLoadTimeout() {
                // Fires when the load runs past the timeout given to the constructor; the caller
                // decides what to do next.
                startListener.onAdLoadTimeout(splashAd);
            }

            @Override
            public void onNoAdError(AdError adError) {
                // The full error text is logged before the caller is told there was no fill.
                Log.i(TAG, "onNoAdError---------:" + adError.getFullErrorInfo());
                startListener.onNoAdError(splashAd);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                // Show and click are only logged; the caller has no callback for them in
                // StartListener.
                Log.i(TAG, "onAdShow:\n" + atAdInfo.toString());
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAdClick:\n" + atAdInfo.toString());
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                // Dismiss type is logged with the ad info, then the caller gets onAdDismiss with
                // the current splash.
                Log.i(TAG, "onAdDismiss type:" + atSplashAdExtraInfo.getDismissType() + "\n" + atAdInfo.toString());
                startListener.onAdDismiss(splashAd);
            }
        }, 5000, bidToken);
        // Container width and height go in the local extras under key_width and key_height; they
        // are set before either the show or the loadAd below runs.
        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("key_width", layoutParams.width);
        localMap.put("key_height", layoutParams.height);
        splashAd.setLocalExtra(localMap);
        // Scenario entry is recorded for this placement before the ready check, so it happens on
        // both the show and the load branch.
        ATSplashAd.entryAdScenario(adToponAd, position);
        // This listener only logs each ad source's bidding and load attempts, fills and failures;
        // it does not change what is shown.
        splashAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAdSourceBiddingAttempt: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAdSourceBiddingFilled: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                Log.i(TAG, "onAdSourceBiddingFail Info: " + atAdInfo.toString());
                Log.i(TAG, "onAdSourceBiddingFail error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAdSourceAttempt: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAdSourceLoadFilled: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                Log.i(TAG, "onAdSourceLoadFail Info: " + atAdInfo.toString());
                Log.i(TAG, "onAdSourceLoadFail error: " + adError.getFullErrorInfo());
            }
        });

        // An ad already ready for this placement is shown without loading again; the show is
        // posted to the main looper with a 10 ms delay, so it runs on the main thread after this
        // method returns. Otherwise loadAd starts a request and onAdLoaded above shows the result.
        if (splashAd.isAdReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashAd.show(activity, mSplashContainer);
                }
            }, 10);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    /**
     * 聚合SDK-插屏
     **/
    private ATInterstitial mInterstitialAd;
    /**
     * Set to true by onReward and read when the reward video closes. Each reward video starts
     * with it false.
     */
    private boolean isReward = false;

    /**
     * Requests the "index" interstitial slot and plays whatever platform the server names. Nothing
     * is returned and no caller is notified: network errors, failed replies and missing data are
     * only logged or dropped.
     */
    public void getPlatformAd() {
        try {
            ReqPlatAdBean params = new ReqPlatAdBean();
            params.setAdType("inscreen");
            params.setAppId("word_process");
            params.setAdPosition("index");
            params.setAdsenseCode(ConfigKey.AD_SCREEN_CODE);
            // Channel comes from the stored app_channel_no, defaulting to "huawei" here, in
            // getNativeAd and in getPlatformAdVideo, but to "xiaomi" in getBannerAd.
            params.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            params.setAppCode("2.1.4");
            // Device number prefers the stored app_aoid and falls back to the device UUID when
            // that value is null or empty, since StringUtils.isEmpty is true for both.
            String deviceUuid = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            String aoid = SPUtils.getInstance().getString("app_aoid");
            params.setDeviceNo(StringUtils.isEmpty(aoid) ? deviceUuid : aoid);
            RequestPlatAd.getAdsenseData(params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The reply is unwrapped first; the success check and the Gson parse both work
                    // on the unwrapped text, and the replaced value is what gets logged.
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        Gson gson = new Gson();
                        RespPlatAdBean resp = gson.fromJson(response, RespPlatAdBean.class);
                        // A reply that parses to null or has no data ends the flow with nothing
                        // logged.
                        if (null != resp && resp.getData() != null) {
                            ReqAdParamBean serverAdParamBean = resp.getData();
                            // Both flags are set on the server bean; only the non-toponad branch
                            // passes that bean on to AdCommonUtils.
                            serverAdParamBean.setReqPermission(false);
                            serverAdParamBean.setDownloadPopup(true);
                            // The platform check ignores case, so "TOPONAD" also takes the ATSDK
                            // path.
                            if (StringUtils.equalsIgnoreCase(resp.getData().getAdPlatform(), "toponad")) {
                                ATSDK.setPersonalizedAdStatus(1);
                                // The SDK key is the server remark when it is non-empty, otherwise
                                // adKey; personalised status 1 is set just before this init.
                                ATSDK.init(context, resp.getData().getAdAppId(), StringUtils.isEmpty(resp.getData().getRemark()) ? resp.getData().getAdKey() : resp.getData().getRemark());
                                // The listener only stores the interstitial it is given back into
                                // mInterstitialAd; showing is done inside showATInterstitialAd
                                // once the ad is ready.
                                showATInterstitialAd(resp.getData().getAdCodeId(),resp.getData().getAdPosition(), new InterstitialListener() {
                                    @Override
                                    public void onAdLoaded(ATInterstitial atInterstitial) {
                                        mInterstitialAd = atInterstitial;
                                    }

                                    @Override
                                    public void onNoAdError(ATInterstitial atInterstitial) {
                                        mInterstitialAd = atInterstitial;
                                    }


                                });
                            } else {
                                // Other platforms run through AdCommonUtils with no container and
                                // a video listener whose callbacks only log; the trailing false
                                // fills the slot getBannerAd fills with its permission argument.
                                AdCommonUtils.sendAdRequest(serverAdParamBean, context, activity, null, new AdVideoCallBackListener() {
                                    @Override
                                    public void playComplete() {
                                        Log.d("ddddd", "playComplete: ");
                                    }

                                    @Override
                                    public void skipped() {
                                        Log.d("ddddd", "skipped: ");
                                    }

                                    @Override
                                    public void rewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                        Log.d("ddddd", "rewardVerify: ");
                                    }

                                    @Override
                                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                                        Log.d("ddddd", "onRewardArrived: ");
                                    }

                                    @Override
                                    public void success(String msg) {
                                        Log.d("ddddd", "success: ");
                                    }

                                    @Override
                                    public void fail(String msg) {
                                        Log.d("ddddd", "fail: ");
                                    }

                                    @Override
                                    public void error(String msg) {
                                        Log.d("ddddd", "error: ");
                                    }

                                    @Override
                                    public void onTimeout(String msg) {
                                        Log.d("ddddd", "onTimeout: ");
                                    }

                                    @Override
                                    public void close(String msg) {
                                        Log.d("ddddd", "close: ");
                                    }
                                },false);
                            }

                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building and sending the request land here; the
            // callbacks run later, outside this try.
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }

    /**
     * Creates and wires the interstitial only while mInterstitialAd is null, so later calls reuse
     * the same object and the listener built the first time, with the adCodeId, position and
     * interstitialListener captured then. Every call loads again and resets the download and
     * source-status listeners.
     */
    private void showATInterstitialAd(String adCodeId,String position, InterstitialListener interstitialListener) {

        if (null == mInterstitialAd) {
            // Interstitial ad
            mInterstitialAd = new ATInterstitial(context, adCodeId);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    // Scenario entry is recorded on each successful load, using the position
                    // captured when the listener was built.
                    ATInterstitial.entryAdScenario(adCodeId,position);
                    // Shows only when the loaded ad is ready, and hands it to the caller before
                    // calling show, so mInterstitialAd is already stored when the ad appears.
                    if (mInterstitialAd.isAdReady()) {
                        interstitialListener.onAdLoaded(mInterstitialAd);
                        mInterstitialAd.show(activity);
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // A load failure is only logged; the caller's listener is not called from
                    // here.
                    Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                    // After a video error the caller still gets onAdLoaded with the current
                    // interstitial, so it keeps the same object for the next call.
                    interstitialListener.onAdLoaded(mInterstitialAd);
                }
            });
        }
        // load runs on every call, before the two listeners below are attached again for this
        // call.
        mInterstitialAd.load();
        // Each download stage is logged at error level with the byte counts, file name and app
        // name; nothing else reacts to downloads.
        mInterstitialAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                Log.e(TAG, "ATAdInfo:" + adInfo.toString() + "\nonDownloadStart: "
                        + "totalBytes: " + totalBytes + "\ncurrBytes:" + currBytes + "\nfileName:" + fileName + "\nappName:" + appName);
            }

            @Override
            public void onDownloadUpdate(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                Log.e(TAG, "ATAdInfo:" + adInfo.toString() + "\nonDownloadUpdate: "
                        + "totalBytes: " + totalBytes + "\ncurrBytes:" + currBytes + "\nfileName:" + fileName + "\nappName:" + appName);
            }

            @Override
            public void onDownloadPause(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                Log.e(TAG, "ATAdInfo:" + adInfo.toString() + "\nonDownloadPause: "
                        + "totalBytes: " + totalBytes + "\ncurrBytes:" + currBytes + "\nfileName:" + fileName + "\nappName:" + appName);
            }

            @Override
            public void onDownloadFinish(ATAdInfo adInfo, long totalBytes, String fileName, String appName) {
                Log.e(TAG, "ATAdInfo:" + adInfo.toString() + "\nonDownloadFinish: "
                        + "totalBytes: " + totalBytes + "\nfileName:" + fileName + "\nappName:" + appName);
            }

            @Override
            public void onDownloadFail(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                Log.e(TAG, "ATAdInfo:" + adInfo.toString() + "\nonDownloadFail: "
                        + "totalBytes: " + totalBytes + "\ncurrBytes:" + currBytes + "\nfileName:" + fileName + "\nappName:" + appName);
            }

            @Override
            public void onInstalled(ATAdInfo adInfo, String fileName, String appName) {
                Log.e(TAG, "ATAdInfo:" + adInfo.toString() + "\nonInstalled:"
                        + "\nfileName:" + fileName + "\nappName:" + appName);
            }
        });
        // Same log-only source-status listener as the splash path, set again on every call.
        mInterstitialAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo adInfo) {
                Log.i(TAG, "onAdSourceBiddingAttempt: " + adInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo adInfo) {
                Log.i(TAG, "onAdSourceBiddingFilled: " + adInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError) {
                Log.i(TAG, "onAdSourceBiddingFail Info: " + adInfo.toString());
                Log.i(TAG, "onAdSourceBiddingFail error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo adInfo) {
                Log.i(TAG, "onAdSourceAttempt: " + adInfo.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo adInfo) {
                Log.i(TAG, "onAdSourceLoadFilled: " + adInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {
                Log.i(TAG, "onAdSourceLoadFail Info: " + adInfo.toString());
                Log.i(TAG, "onAdSourceLoadFail error: " + adError.getFullErrorInfo());
            }
        });
    }

    /**
     * Callbacks that hand the interstitial back to the caller; showATInterstitialAd calls only
     * onAdLoaded, on a ready load and on a video error.
     */
    public interface InterstitialListener {
        void onAdLoaded(ATInterstitial atInterstitial);
        void onNoAdError(ATInterstitial atInterstitial);
    }
    /**
     * Requests a banner for the fixed banner adsense code and fills mBannerContainer. It returns
     * at once, without any request, when the ad switch is off or the user is VIP; network errors
     * and failed replies are ignored.
     */
    public void getBannerAd (String positionId, FrameLayout mBannerContainer,boolean permission) {
        try {
            // This check runs first, so a VIP check and request are skipped while ads are switched
            // off.
            if (!InitSwitchConfig.isOpenAdFlag()) {
                return;
            }
            if (LoginUtils.isVipUser()){
                return;
            }
            ReqPlatAdBean params = new ReqPlatAdBean();
            params.setAppCode("2.1.4");
            params.setAppId("word_process");
            params.setAdType("banner");
            params.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "xiaomi"));
            // banner 图
            params.setAdsenseCode("1105146555943354368");
            // Position is sent only when positionId is non-empty; null or empty leaves it unset on
            // the request.
            if (!StringUtils.isEmpty(positionId)) {
                params.setAdPosition(positionId);
            }
            RequestPlatAd.getAdsenseData(params, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    // The full unwrapped reply is logged at error level under a fixed tag, not the
                    // caller's TAG.
                    Log.e("聚合SDK banner", response);

                    if (ResponseUtils.isSuccess(response)) {
                        Gson gson = new Gson();
                        RespPlatAdBean resp = gson.fromJson(response, RespPlatAdBean.class);
                        if (null != resp && resp.getData() != null) {
                            ReqAdParamBean  serverAdParamBean = resp.getData();
                            serverAdParamBean.setReqPermission(false);
                            serverAdParamBean.setDownloadPopup(true);
                        // As in getPlatformAd, the platform check ignores case; personalised
                        // status is set before the SDK init that follows.
                        if (StringUtils.equalsIgnoreCase(resp.getData().getAdPlatform(), "toponad")) {
                            ATSDK.setPersonalizedAdStatus(1);
                            // As on the interstitial and video paths, the remark is the key, or
                            // adKey when the remark is empty.
                            ATSDK.init(activity, resp.getData().getAdAppId(), StringUtils.isEmpty(resp.getData().getRemark()) ? resp.getData().getAdKey() : resp.getData().getRemark());
                            // A second AdToponUtils is built with the activity as both activity
                            // and context, so the banner view in showBanner is created from the
                            // activity rather than this instance's context.
                            new AdToponUtils(activity, activity,TAG).
                                    showBanner(resp.getData().getAdCodeId(), mBannerContainer);

                        } else {
                            // Only the exact lowercase "csjad" gets the screen width in pixels and
                            // height 0; for example a 1080-pixel-wide screen sends width 1080,
                            // height 0.
                            if ("csjad".equals(serverAdParamBean.getAdPlatform())){
                                serverAdParamBean.setWidth(activity.getResources().getDisplayMetrics().widthPixels);
                                serverAdParamBean.setHeight(0);
                        }
                            // The container is passed so AdCommonUtils can place the banner;
                            // success, fail, error and timeout only log through show, close is
                            // ignored, and permission is passed through unchanged.
                            AdCommonUtils.sendAdRequest(serverAdParamBean, context, activity, mBannerContainer, new AdCallBackListener() {
                                @Override
                                public void success(String msg) {
                                   show(msg);
                                }

                                @Override
                                public void fail(String msg) {
                                    show(msg);
                                }

                                @Override
                                public void error(String msg) {
                                    show(msg);
                                }

                                @Override
                                public void onTimeout(String msg) {
                                    show(msg);
                                }

                                @Override
                                public void close(String msg) {

                                }
                            },permission);
                        }
                    }
                }
                }

                // Network errors for the banner request are dropped without logging.
                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a banner view as wide as the screen and wrap-content high to the container, wires its
     * listener and loads it. Each call adds one more view to the container.
     */
    private void showBanner (String bannerAdId,FrameLayout bannerContainer) {
        ATBannerView mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId(bannerAdId);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The view joins the container before loading, so a loaded ad appears in place with no
        // further step here.
        bannerContainer.addView(mBannerView);

        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.e(TAG, "onBannerLoaded: showBanner");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // Load failures are logged under a fixed tag; the empty view stays in the
                // container.
                Log.d("PlayActivity", "onBannerFailed:" + "showBanner" + adError.getFullErrorInfo());

            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.d(TAG, "onBannerClicked: showBanner");

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.d(TAG, "onBannerShow: showBanner");
            }

            // Closing detaches the view from its current parent if it still has one, so a repeated
            // close finds no parent and does nothing.
            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.d(TAG, "onBannerClose: showBanner");
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) mBannerView.getParent();
                        parent.removeView(mBannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

                // Auto refresh success and failure are only logged; the SDK keeps the same view.
                Log.d(TAG, "onBannerAutoRefreshed:" + "showBanner ");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.d(TAG, "onBannerAutoRefreshFail: showBanner");
                Log.e("PlayActivity", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());

            }
        });
        // load runs last, after the placement, layout params and listener are set on the view.
        mBannerView.loadAd();
    }

    /**
     * Splash callbacks; each one receives the splashAd field as it stands when the callback fires.
     */
    public interface StartListener {
        void onAdLoaded(ATSplashAd mSplashAd);

        void onAdLoadTimeout(ATSplashAd mSplashAd);

        void onAdDismiss(ATSplashAd mSplashAd);

        void onNoAdError(ATSplashAd mSplashAd);
    }

    /**
     * Requests the native slot and passes every reply, whatever its platform, to AdCommonUtils
     * with this container, the activity as both context and activity, and no callback. There is no
     * ATSDK branch, no VIP or switch check, and failures are only logged.
     */
    public void getNativeAd(FrameLayout container) {
        try {
            ReqPlatAdBean params = new ReqPlatAdBean();
            params.setAdType("native");
            params.setAppId("word_process");
            params.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            params.setAppCode("2.1.4");
            params.setAdsenseCode("1105146780602859520");

            RequestPlatAd.getAdsenseData(params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        Gson gson = new Gson();
                        RespPlatAdBean resp = gson.fromJson(response, RespPlatAdBean.class);
                        if (null != resp && resp.getData() != null) {
                            ReqAdParamBean adParamBean = resp.getData();
                            // Same width rule as the banner path: only the exact "csjad" gets
                            // screen width in pixels and height 0.
                            if ("csjad".equals(adParamBean.getAdPlatform())){
                                adParamBean.setWidth(activity.getResources().getDisplayMetrics().widthPixels);
                                adParamBean.setHeight(0);
                            }
                            AdCommonUtils.sendAdRequest(adParamBean, activity, activity, container, null);

                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }


    /**
     * Shared by the banner callbacks; it only logs the message at error level.
     */
    private void show(String msg) {
        Log.e(TAG, "show: "+msg);
    }

    /**
     * Requests a rewarded video. The caller, which may pass null, gets onError plus a toast when
     * the request fails, the reply is not a success or it has no data, and onSuccess once a reward
     * is earned. Exceptions while building the request are only logged, so then the caller gets
     * neither callback.
     */
    public void getPlatformAdVideo(VideoListener videoListener) {
        try {
            ReqPlatAdBean params = new ReqPlatAdBean();
            params.setAdType("video");
            params.setAppId("word_process");
            params.setAdsenseCode(ConfigKey.AD_JL_CODE);
            params.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            params.setAppCode("2.1.4");

            RequestPlatAd.getAdsenseData(params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    // Failure toasts come before onError here and in the two fallback branches
                    // below.
                    ToastUtils.showShort("获取广告失败，功能直接使用");
                    if (null!=videoListener){
                        videoListener.onError();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        Gson gson = new Gson();
                        RespPlatAdBean resp = gson.fromJson(response, RespPlatAdBean.class);
                        if (null != resp && resp.getData() != null) {
                            ReqAdParamBean retparams = resp.getData();
                                // Case-insensitive platform check; "toponad" initialises ATSDK
                                // with remark or adKey as the key and plays through showVideoAd.
                                if (StringUtils.equalsIgnoreCase(resp.getData().getAdPlatform(), "toponad")) {
                                ATSDK.setPersonalizedAdStatus(1);
                                ATSDK.init(context, resp.getData().getAdAppId(), StringUtils.isEmpty(resp.getData().getRemark()) ? resp.getData().getAdKey() : resp.getData().getRemark());
                                showVideoAd(resp.getData().getAdCodeId(),videoListener);
                            } else {
                                // Other platforms go through AdCommonUtils with no container;
                                // success calls onSuccess only when retparams.isRewardValid() is
                                // true at that moment, while fail, error and timeout only toast,
                                // so onError is never sent from this path.
                                AdCommonUtils.sendAdRequest(retparams, context, activity, null, new AdCallBackListener() {
                                    @Override
                                    public void success(String msg) {
                                        Log.d(TAG, "----------- success:----------- ");

                                        Log.d(TAG, "----------- isRewardValid:----------- " + retparams.isRewardValid());
                                        if (null!=videoListener){
                                            if (retparams.isRewardValid()){

                                                //激励有效
                                                videoListener.onSuccess();
                                            }
                                        }
                                    }
                                    @Override
                                    public void fail(String msg) {
                                        Log.d(TAG, "----------- fail:----------- ");
                                        ToastUtils.showShort("广告调用失败，请重试");
                                    }

                                    @Override
                                    public void error(String msg) {
                                        Log.d(TAG, "----------- error:----------- ");
                                        Log.d(TAG, "----------- isRewardValid:----------- " + retparams.isRewardValid());
                                        ToastUtils.showShort("广告调用失败，请重试");
                                    }

                                    @Override
                                    public void onTimeout(String msg) {
                                        Log.d(TAG, "----------- onTimeout:----------- ");
                                        ToastUtils.showShort("广告调用超时，请重试");
                                    }

                                    @Override
                                    public void close(String msg) {
                                        Log.d(TAG, "----------- close:----------- ");
                                    }
                                });
                            }
                        }else{
                            // Success reply but no data: toast and onError, so the caller can
                            // carry on without the ad.
                            ToastUtils.showShort("获取广告失败，功能直接使用");
                            if (null!=videoListener){
                                videoListener.onError();
                            }
                        }
                    }else{
                        // Reply that fails the success check: same toast and onError as the
                        // no-data case.
                        ToastUtils.showShort("获取广告失败，功能直接使用");
                        if (null!=videoListener){
                            videoListener.onError();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }
    /**
     * Outcome of getPlatformAdVideo: onSuccess when a reward is earned, onError when no ad could
     * be fetched.
     */
    public interface VideoListener {
        void onSuccess();
        void onError();
    }
    /**
     * Clears isReward, builds a new reward video for adCodeId, shows it as soon as it loads ready,
     * and calls onSuccess on close only if onReward fired first. isReward is an instance field, so
     * overlapping videos on the same instance share it.
     */
    private void showVideoAd(String adCodeId, VideoListener videoListener) {
        isReward = false;
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(context, adCodeId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "onRewardedVideoAdLoaded:");
                // A loaded ad that isn't ready is neither shown nor reported, so the caller gets
                // no callback.
                if (mRewardVideoAd.isAdReady()) {
                    mRewardVideoAd.show(activity);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Load failure only toasts; the caller's VideoListener is not called.
                Log.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                ToastUtils.showShort("广告加载失败");
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayStart:");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayEnd:");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                // Play failure toasts as well; onSuccess can still follow if onReward had already
                // run before close.
                ToastUtils.showShort("广告加载播放失败");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdClosed:\nisReward============" + isReward);
                // Example: onReward sets the flag, then close calls onSuccess; a video closed
                // before onReward leaves the flag false and nothing is sent.
                if (null!=videoListener&&isReward){
                    videoListener.onSuccess();
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.e(TAG, "onReward:");
                // Only sets the flag; the caller is told on close, not here.
                isReward = true;
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayClicked:");
            }
        });
        // load runs after the listener is set, so the ready check and show above run from its
        // callback.
        mRewardVideoAd.load();
    }

}
