/*
 * Runs the launch screen: it waits for privacy consent, starts analytics and device registration,
 * reads a remote ad switch, and may show a splash ad before opening MainActivity. Control flows
 * from onCreate to showYsDialog, then through agree or directly to initData, checkSplashAd,
 * getPlatformAd and finally goMain. Network errors, non-success responses and missing data in
 * checkSplashAd's callbacks and throughout getPlatformAd fall through to goMain, so those paths
 * still reach the main screen. mSplashContainer is the view the ad SDKs draw into, and goMain
 * empties it before navigating. The fetched switch, ad type and pay values are stored in SPUtils
 * under fixed keys.
 */
package com.galrera.wordprocess.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.bean.resp.RespPlatAdBean;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.request.RequestPlatAd;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.config.FunSwithConfig;
import com.galrera.wordprocess.config.UmInitConfig;
import com.galrera.wordprocess.dialog.YsDialog;
import com.galrera.wordprocess.http.request.DeviceAddReq;
import com.galrera.wordprocess.http.response.CommonResp;
import com.galrera.wordprocess.util.AdToponUtils;
import com.galrera.wordprocess.util.DeviceUuidFactory;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.newutil.ResponseUtils;

import okhttp3.Call;

/**
 * Implements YsDialog.YsListener so the consent dialog built in showYsDialog reports the user's
 * choice back through agree.
 */
public class SplashActivtiy extends AppCompatActivity implements YsDialog.YsListener {

    private static final String TAG = "SplashActivtiy";
    /**
     * Looked up in onCreate after setContentView, handed to both ad paths as the host view, and
     * cleared in goMain.
     */
    private FrameLayout mSplashContainer;

    /**
     * Holds the ATSplashAd from whichever AdToponUtils.StartListener callback fired most recently.
     */
    private ATSplashAd splashAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the task-root check, so it executes even when this instance finishes
        // straight away.
        FunSwithConfig.getInstance().init();

        //避免重复启动闪屏页（重要，务必添加）
        if(!isTaskRoot()){
            // Only a launcher MAIN intent arriving while another task root exists is dropped;
            // intents of any other kind fall through and build the splash screen normally.
            Intent intent = getIntent();
            String action = intent.getAction();
            if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)){
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.start_splash_container);

        // Called after the layout is set, so the consent dialog appears over the splash layout.
        showYsDialog();
    }

    private void showYsDialog() {
        // Only the stored string "1" skips the dialog; a missing key reads as the default "0" and
        // shows it.
        if (SPUtils.getInstance().getString("ysxy", "0").equals("1")) {
            initData();
        } else {
            // The activity is passed twice, once as the dialog's context and once as the listener
            // whose agree method receives the result.
            YsDialog.Builder builder = new YsDialog.Builder(this, this);
            builder.create().show();
        }
    }

    @Override
    public void agree(boolean isAgree) {
        if (isAgree) {
            initData();
        } else {
            UMConfigure.submitPolicyGrantResult(getApplicationContext(), false);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 清空广告容器，延时后进入主页
     */
    public void goMain() {
        // The ad views are removed first, then MainActivity starts after 1500 ms and the splash
        // finishes so Back does not return to it.
        mSplashContainer.removeAllViews();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                /* 开始Home Activity */
                Intent intent = new Intent(SplashActivtiy.this, MainActivity.class);
                startActivity(intent);
                SplashActivtiy.this.finish();
            }
        }, 1500); //跳转页面

    }


    private void initData() {
        // The consent result is submitted before the Umeng SDK calls that follow it. deviceInit
        // runs without blocking, and only checkSplashAd's callbacks decide when navigation
        // happens.
        UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
        MyApplication.umSdkInit();
        new UmInitConfig().UMinit(getApplicationContext());
        MyApplication.initConfig();
        deviceInit();
        checkSplashAd("app.ad.switch");
    }

    /**
     * 查询当前广告获取状态
     */
    private void checkSplashAd(String keyword) {
        try {
            ReqConfig reqBean = new ReqConfig();
            reqBean.setAppId("word_process");

            // Falls back to "oppo" when no channel has been stored; getPlatformAd uses a different
            // fallback.
            String channelNumber = SPUtils.getInstance().getString("app_channel_no", "oppo");

            reqBean.setChannelNumber(channelNumber);
            reqBean.setAppCode("2.1.4");

            reqBean.setKeyword(keyword);

            String json = new Gson().toJson(reqBean);
            Log.d("xxxx", "configjson======= " + json);

            // The generated device UUID is the default device number. For example, if "app_aoid"
            // holds a non-empty value, that value replaces the UUID in the request.
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());

            String udid = SPUtils.getInstance().getString("app_aoid");
            if (!StringUtils.isEmpty(udid)) {
                uuid = udid;
            }
            reqBean.setDeviceNo(uuid);
            // The request is asynchronous, and a transport failure goes straight to the main
            // screen.
            RequestConfig.getData(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    goMain();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The wrapped response is unwrapped before the success check and before Gson
                    // parsing.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Log.d(TAG, realResponse);
                        // These defaults ("csjad", "-1", "-1") are kept when the config list is
                        // null or empty. Only the first list entry is ever read.
                        String adType = "csjad";
                        ConfigBean data2 = new Gson().fromJson(realResponse, ConfigBean.class);
                        String appAdSwitch = "-1";
                        String payType = "-1";
                        if (data2 != null && data2.getData() != null&&data2.getData().size()>0) {
                            ConfigBean.DataBean dataBean = data2.getData().get(0);
                            String json = new Gson().toJson(dataBean);
                            Log.d("xxxx", "json======= " + json);
                            appAdSwitch = data2.getData().get(0).getConfigValue();
                            adType = data2.getData().get(0).getAdType();
                            payType = data2.getData().get(0).getPayType();

                            // A server entry with an empty adType is reset to "csjad", so the
                            // stored type is never empty.
                            if (EmptyUtils.isEmpty(adType)) {
                                adType = "csjad";
                            }
                        }
                        // The values are saved even when they are still the defaults, so later
                        // readers of these keys see "-1" when no config came back.
                        SPUtils.getInstance().put("app.ad.switch", appAdSwitch);
                        SPUtils.getInstance().put("app.ad.type", adType);
                        SPUtils.getInstance().put("app.pay.switch", payType);
                        Log.d("xxxx", "appAdSwitch=========== " + appAdSwitch);
                        Log.d("xxxx", "adType=========== " + adType);
                        Log.d("xxxx", "payType=========== " + payType);
                        // Only the exact string "0" leads to the ad request. For example, "1" or
                        // the default "-1" go directly to goMain.
                        if ("0".equals(appAdSwitch)) {
                            getPlatformAd();
                        } else {
                            goMain();
                        }
                    } else {
                        goMain();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Registers the device in the background, and neither outcome affects navigation. Network
     * errors are only logged.
     */
    private void deviceInit() {
        try {
            DeviceAddReq.getData(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.d("tag_http", "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d("tag_http", realResponse);
                    if (!TextUtils.isEmpty(realResponse)) {
                        CommonResp commonResp = null;
                        try {
                            // Malformed JSON is reported to UMCrash as a custom log and then
                            // ignored, leaving commonResp null.
                            commonResp = new Gson().fromJson(realResponse, CommonResp.class);
                        } catch (JsonSyntaxException e) {
                            UMCrash.generateCustomLog("CommonResp JsonException", realResponse);
                        }
                        if (commonResp != null) {
                            // A response code of "500" logs the user out through LoginUtils.
                            if ("500".equals(commonResp.getCode())) {
                                LoginUtils.loginOut();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e("tag_http", e);
        }
    }


    /**
     * 获取开屏广告配置并展示
     */
    private void getPlatformAd() {
        try {

            // Builds the splash placement request with the same app id, app code and device-number
            // rules as checkSplashAd, but the channel falls back to "Umeng".
            ReqPlatAdBean reqBean = new ReqPlatAdBean();
            reqBean.setAdType("splash");
            reqBean.setAppId("word_process");
            reqBean.setAdsenseCode("1100083337529131008");
            String channelNumber = SPUtils.getInstance().getString("app_channel_no", "Umeng");
            reqBean.setChannelNumber(channelNumber);
            reqBean.setAppCode("2.1.4");
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());

            // The stored "app_aoid" overrides the UUID here too, when it is non-empty.
            String udid = SPUtils.getInstance().getString("app_aoid");
            if (!StringUtils.isEmpty(udid)) {
                uuid = udid;
            }
            reqBean.setDeviceNo(uuid);
            RequestPlatAd.getAdsenseData(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Logs the error, then continues to the main screen without an ad.
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    goMain();
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespPlatAdBean data = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                        // Both the parsed bean and its data field must be non-null, or the code
                        // goes to goMain.
                        if (data != null && data.getData() != null) {
                            ReqAdParamBean adParams = data.getData();
                            // The download popup and permission request are turned off on the
                            // shared ad params, but only the non-topon branch passes adParams on.
                            adParams.setDownloadPopup(false);
                            adParams.setReqPermission(false);
                            // The platform name is compared case-insensitively, so "TopOnAd" also
                            // selects the ATSDK path.
                            if (StringUtils.equalsIgnoreCase(data.getData().getAdPlatform(), "toponad")) {//与后台约定的字段值进行区分
                                // The personalized-ad status is set before ATSDK.init is called.
                                ATSDK.setPersonalizedAdStatus(1);
                                // The SDK key is remark when that is non-empty and adKey
                                // otherwise. For example, an empty remark with adKey "k1"
                                // initialises with "k1".
                                ATSDK.init(SplashActivtiy.this, data.getData().getAdAppId(), StringUtils.isEmpty(data.getData().getRemark()) ? data.getData().getAdKey() : data.getData().getRemark());
                                AdToponUtils adToponUtils = new AdToponUtils(SplashActivtiy.this, SplashActivtiy.this, "SplashActivtiy");
                                // Every callback (loaded, no fill, timeout, dismiss) stores the ad
                                // and calls goMain, so each outcome leads to navigation.
                                adToponUtils.showSplashAd(data.getData().getAdCodeId(), data.getData().getAdPosition(), mSplashContainer, data.getData().getAdSetting(), new AdToponUtils.StartListener() {
                                    @Override
                                    public void onAdLoaded(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        goMain();
                                    }

                                    @Override
                                    public void onNoAdError(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        goMain();

                                    }

                                    @Override
                                    public void onAdLoadTimeout(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        goMain();
                                    }

                                    @Override
                                    public void onAdDismiss(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        goMain();
                                    }
                                });
                            } else {
                                // Every other platform value goes through AdCommonUtils with the
                                // adjusted adParams. Each of the five outcomes, including close,
                                // ends in goMain.
                                AdCommonUtils.sendAdRequest(adParams, SplashActivtiy.this, SplashActivtiy.this, mSplashContainer, new AdCallBackListener() {
                                    @Override
                                    public void success(String status) {
                                        goMain();
                                    }

                                    @Override
                                    public void fail(String status) {
                                        goMain();
                                    }

                                    @Override
                                    public void error(String status) {
                                        goMain();
                                    }

                                    @Override
                                    public void onTimeout(String status) {
                                        goMain();
                                    }

                                    @Override
                                    public void close(String status) {
                                        goMain();
                                    }
                                });
                            }
                        } else {
                            goMain();
                        }
                    } else {
                        goMain();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request or parsing the response are printed,
            // and the code still navigates to the main screen.
            e.printStackTrace();
            goMain();
        }
    }
}
