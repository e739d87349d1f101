/*
 * Keeps remote switches for ads, ad type and payment in SPUtils preferences and reads them back as
 * booleans, where only the stored string "0" means open. adInit fetches the config with code
 * "app.ad.switch" asynchronously, copies the first returned entry into the preferences, then
 * notifies the listener. Flag checks made before InitListener fires read the previous or default
 * values.
 */
package com.galrera.wordprocess.util;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.umcrash.UMCrash;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.wordprocess.http.request.ConfigListReq;

import okhttp3.Call;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 功能描述：初始化开关配置
 */
public class InitSwitchConfig {
    private static final String TAG = "InitSwitchConfig";
    public static final String SWITCH_OPEN = "0";

    /**
     * 设置广告开关
     *
     * @param flag
     */
    public static void setAdFlag(String flag) {
        // The third argument true makes SPUtils commit synchronously instead of applying, so the
        // value is written before execution continues.
        SPUtils.getInstance().put("app.ad.switch", flag, true);
    }

    /**
     * 获取广告开关
     *
     * @return
     */
    public static boolean isOpenAdFlag() {
        //true:开启广告
        if (SWITCH_OPEN.equals(SPUtils.getInstance().getString("app.ad.switch", "-1"))) {
            // With the default "-1", ads stay off until a config response has stored "0".
            return true;
        }
        return false;
    }

    /**
     * 设置广告类型
     *
     * @param type
     */
    public static void setAdType(String type) {
        SPUtils.getInstance().put("app.ad.type", type, true);
    }

    /**
     * 设置支付开关
     *
     * @param flag
     */
    public static void setPayFlag(String flag) {
        SPUtils.getInstance().put("app.pay.switch", flag, true);
    }


    /**
     * 获取支付开关
     *
     * @return
     */
    public static boolean isOpenPayFlag() {
        if (SWITCH_OPEN.equals(SPUtils.getInstance().getString("app.pay.switch", "-1"))) {
            return true;
        }
        return false;
    }


    /**
     * 获取推荐开关
     *
     * @return
     */
    public static boolean isOpenRecommendFlag() {
        // Unlike the other flags, this one defaults to "0", so recommendations are on unless the
        // key holds another value; nothing in this class writes that key.
        if (SWITCH_OPEN.equals(SPUtils.getInstance().getString("app.recommend.switch", "0"))) {
            return true;
        }
        return false;
    }

    /**
     * 广告配置拉取
     */
    public static void adInit(InitListener listener) {
        getConfigData("app.ad.switch", listener);
    }


    /**
     * 获取配置的参数信息
     */
    private static void getConfigData(String codes, InitListener listener) {

        try {

            ConfigListReq.getData(codes, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e(TAG, "ERROR:" + e.getMessage());

                    if (listener != null) {
                        listener.error();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    String s = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d(TAG, s);
                    ConfigBean configBean = null;
                    try {
                        configBean = new Gson().fromJson(s, ConfigBean.class);
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is reported as a custom crash log with the raw text and
                        // leaves configBean null, so no flags change.
                        UMCrash.generateCustomLog("ConfigBean JsonException", s);
                    }

                    if (configBean != null) {
                        // Response code "500" logs the user out and stores nothing.
                        if ("500".equals(configBean.getCode())) {
                            LoginUtils.loginOut();
                        } else {
                            if (CollectionUtils.isNotEmpty(configBean.getData())) {
                                // Only the first entry is read: its configValue becomes the ad
                                // switch, adType the ad type and payType the pay switch.
                                ConfigBean.DataBean albumBean = configBean.getData().get(0);
                                if (albumBean != null) {
                                    setAdFlag(albumBean.getConfigValue());
                                    setAdType(albumBean.getAdType());
                                    setPayFlag(albumBean.getPayType());
                                }
                            }
                        }

                    }

                    // success fires for every received response, including parse failures and code
                    // 500, so it means only that the request finished.
                    if (listener != null) {
                        listener.success();
                    }


                }

            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while the request is built or sent; network
            // failures arrive through onError instead.
            if (listener != null) {
                listener.error();
            }
        }


    }


    public interface InitListener {
        void error();

        void success();
    }
}
