/*
 * Drives third-party sign-in for a host Activity and reports the outcome through LoginCallback.
 * loginWX or loginQQ first checks that the client app is installed, then asks UMShareAPI for the
 * platform profile. umAuthListener turns a profile with a uid into a LoginReqBean. sendLogin posts
 * it and stores the returned token and account type, then getUserInfo loads the user record into
 * LoginUtils and calls onLogin or onLogout. authLogout clears the local session and, for QQ or
 * WeChat accounts, can also drop the cached platform authorization. authLogin instead hands
 * sign-in to LoginBaseActivity, whose result returns to the host Activity.
 */
package com.galrera.wordprocess.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umcrash.UMCrash;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.wordprocess.http.bean.LoginReqBean;
import com.galrera.wordprocess.http.request.GetUserInfoReq;
import com.galrera.wordprocess.http.request.LoginReq;
import com.galrera.wordprocess.http.response.GetUserInfoResp;
import com.galrera.wordprocess.http.response.LoginResp;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.ValidateUtils;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class LoginWidget {

    private static final String TAG = "LoginWidget";
    private Activity activity;
    /**
     * May be null. Every call site checks it before reporting onLogin or onLogout.
     */
    private LoginCallback callback;
    /**
     * Created once per widget on the host activity and reused for the loading, success and error
     * messages of every step.
     */
    private PromptDialog promptDialog;

    public LoginWidget(Activity activity, LoginCallback callback) {
        this.activity = activity;
        promptDialog = new PromptDialog(activity);
        this.callback = callback;
    }

    /**
     * Maps a platform profile into a ReqLoginBean tagged with app id word_process. QQ becomes
     * ACCOUNT_QQ, and every other platform becomes ACCOUNT_WEIXIN. uid, screen_name and iconurl
     * fill the account, nickname and avatar.
     */
    public ReqLoginBean convertReqLoginBean(SHARE_MEDIA platform, Map<String, String> data) {
        ReqLoginBean payload = new ReqLoginBean();
        payload.setAppId("word_process");
        payload.setAccountType("QQ".equals(platform.toString()) ? LoginUtils.ACCOUNT_QQ : LoginUtils.ACCOUNT_WEIXIN);
        payload.setLoginAccount(data.get("uid"));
        payload.setNickName(data.get("screen_name"));
        payload.setAvatar(data.get("iconurl"));
        String gender = data.get("gender");
        // The male label maps to "0" and the female label to "1". Any other value, including a
        // missing gender, maps to "2".
        if ("男".equals(gender)) {
            payload.setSex("0");
        } else if ("女".equals(gender)) {
            payload.setSex("1");
        } else {
            payload.setSex("2");
        }
        return payload;
    }

    /**
     * Receives login outcomes. onLogin carries the user name and avatar from the fetched user
     * record. onLogout is sent whenever login, the user-info fetch or logout ends without a user.
     */
    public interface LoginCallback {
        void onLogin(String nickname, String avatar);

        void onLogout();
    }


    public void authLogin() {
        Intent intent = new Intent(activity, LoginBaseActivity.class);
        intent.putExtra("myAppId", "word_process");
        // The request code travels both as an extra and as the startActivityForResult code, so the
        // host's onActivityResult sees 2457 and the started activity can read the same value.
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        // Uses the channel number saved in preferences, or "Umeng" when none is stored.
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        intent.putExtra("appVersion", "2.1.4");
        intent.putExtra("platform", "android");
        activity.startActivityForResult(intent, 2457);
    }

    public void authLogout(boolean deleteCache) {
        String accountType = LoginUtils.getAccountType();
        // Only QQ and WeChat sessions have a platform authorization to delete. Other account
        // types, or deleteCache false, go straight to the local logout.
        if (deleteCache && (LoginUtils.ACCOUNT_QQ.equals(accountType) || LoginUtils.ACCOUNT_WEIXIN.equals(accountType))) {
            SHARE_MEDIA platform;
            if (LoginUtils.ACCOUNT_QQ.equals(accountType)) {
                platform = SHARE_MEDIA.QQ;
            } else {
                platform = SHARE_MEDIA.WEIXIN;
            }
            // The delete runs asynchronously and its listener only logs, so the local logout below
            // neither waits for it nor depends on its result.
            UMShareAPI.get(activity).deleteOauth(activity, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    LogUtil.d("umeng_oss", " onStart:" + share_media);
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                    LogUtil.d("umeng_oss", " onComplete:" + share_media);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                    LogUtil.d("umeng_oss", " onError:" + share_media);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int action) {
                    LogUtil.d("umeng_oss", " onCancel:" + share_media);
                }
            });
        }
        // Local state is cleared and onLogout reported in every case, whether or not a platform
        // authorization was deleted.
        LoginUtils.loginOut();
        if (callback != null) {
            callback.onLogout();
        }
    }

    public void loginWX() {
        // Without the WeChat client no authorization is attempted, and only an error message is
        // shown.
        if (ValidateUtils.isWeixinAvilible(activity)) {
            promptDialog.showLoading("正在登录中...");
            // getPlatformInfo authorizes and fetches the profile, delivering it to umAuthListener.
            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else {
            promptDialog.showError("请先安装微信!");
        }
    }

    public void loginQQ() {
        if (ValidateUtils.isQQClientAvailable(activity)) {
            promptDialog.showLoading("正在登录中...");
            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, umAuthListener);
        } else {
            promptDialog.showError("请先安装QQ!");
        }
    }

    /**
     * Shared by loginWX and loginQQ. It is created with each widget instance, so its callbacks use
     * this widget's dialog and callback.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.d("umeng_oss", "onStart" + platform);
            promptDialog.showLoading("正在登录中...");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A missing map or empty uid counts as a failed authorization, since uid becomes the
            // login account.
            if (data != null && !TextUtils.isEmpty(data.get("uid"))) {
                LoginReqBean payload = convertLoginReqBean(platform, data);
                sendLogin(payload);
            } else {
                showOauthFaild(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtil.d("umeng_oss", "onError" + platform);
            showOauthFaild(platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtil.d("umeng_oss", "onCancel" + platform);
            // Cancelling only shows a message. The callback is not told and stored data is
            // unchanged.
            promptDialog.showError("取消");
        }
    };

    private void showOauthFaild(SHARE_MEDIA platform) {
        // Matches the platform by its enum name. Platforms other than QQ and WEIXIN get no
        // message.
        if ("QQ".equals(platform.toString())) {
            promptDialog.showError("QQ授权失败,请重新授权");
        } else if ("WEIXIN".equals(platform.toString())) {
            promptDialog.showError("微信授权失败,请重新授权");
        }
    }

    private void sendLogin(LoginReqBean payload) {
        try {
            LoginReq.login(payload, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A transport failure only shows an error. The callback is not told, and
                    // stored session data is unchanged.
                    LogUtil.e("umeng_oss", "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    // the response carries the login token, so its body is not logged
                    LogUtil.d("umeng_oss", "sendLogin onResponse");
                    LoginResp resp;
                    try {
                        resp = new Gson().fromJson(response, LoginResp.class);
                    } catch (JsonSyntaxException e) {
                        // Bad JSON is logged to UMCrash with the raw body and handled as a failed
                        // login.
                        UMCrash.generateCustomLog("LoginResp JsonException", response);
                        resp = null;
                    }
                    // The token is stored only for code "0" with non-null data. The account type
                    // comes from the request payload, as the response carries only the token.
                    // getUserInfo must run after the token is saved, because without one it only
                    // reports onLogout. Any other answer is a failed login and reports onLogout.
                    if (resp != null && "0".equals(resp.getCode()) && resp.getData() != null) {
                        promptDialog.showSuccess("登录成功");
                        LoginUtils.setUserToken(resp.getData());
                        LoginUtils.setAccountType(payload.accountType);
                        //登录成功获取用户信息
                        getUserInfo();
                    } else {
                        promptDialog.showError("登录失败");
                        if (callback != null) {
                            callback.onLogout();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception while starting the request is only logged, so neither a message nor a
            // callback follows.
            LogUtil.e("umeng_oss", e);
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        try {
            // Without a stored token no request is sent and onLogout is reported. Stored data is
            // not cleared in that branch.
            if (LoginUtils.isLogin()) {
                GetUserInfoReq.getUserInfo(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed fetch ends the local session. A bad response below, by
                        // contrast, only reports onLogout and keeps the token.
                        LoginUtils.loginOut();
                        if (callback != null) {
                            callback.onLogout();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        response = ResponseBaseUtils.getRealResponse(response);
                        LogUtil.d("umeng_oss", "getUserInfo resp:" + response);
                        GetUserInfoResp resp;
                        try {
                            resp = new Gson().fromJson(response, GetUserInfoResp.class);
                        } catch (JsonSyntaxException e) {
                            UMCrash.generateCustomLog("GetUserInfoResp JsonException", response);
                            resp = null;
                        }
                        GetUserInfoResp.UserInfo userInfo = null;
                        // Requires code "0" and non-null data. The stored user type and end date
                        // then drive LoginUtils.isVip, isVipUser and getExpiresDate.
                        if (resp != null && "0".equals(resp.getCode()) && resp.getData() != null) {
                            userInfo = resp.getData();
                            LoginUtils.setUserType(userInfo.getUserType());
                            LoginUtils.setExpiresDate(userInfo.getEndDate());
                            LoginUtils.setUserDataUpdate();
                        }
                        // The callback gets onLogin with the record's user name and avatar, or
                        // onLogout when nothing usable came back.
                        if (callback != null) {
                            if (userInfo != null) {
                                callback.onLogin(userInfo.getUserName(), userInfo.getAvatar());
                            } else {
                                callback.onLogout();
                            }
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onLogout();
                }
            }
        } catch (Exception e) {
            // An exception while starting the request is only logged, and no callback is reported.
            LogUtil.e("umeng_oss", e);
        }
    }

    /**
     * Builds the request that sendLogin posts. Its accountType is read back there to store the
     * account type once the token arrives. For example, QQ gives "3" and any other platform gives
     * "2". The gender mapping matches convertReqLoginBean, which also sets an app id that this
     * bean omits.
     */
    public LoginReqBean convertLoginReqBean(SHARE_MEDIA platform, Map<String, String> data) {
        LoginReqBean payload = new LoginReqBean();
        payload.setAccountType("QQ".equals(platform.toString()) ? LoginUtils.ACCOUNT_QQ : LoginUtils.ACCOUNT_WEIXIN);
        payload.setLoginAccount(data.get("uid"));
        payload.setAvatar(data.get("iconurl"));
        payload.setNickName(data.get("screen_name"));
        String gender = data.get("gender");
        if ("男".equals(gender)) {
            payload.setSex("0");
        } else if ("女".equals(gender)) {
            payload.setSex("1");
        } else {
            payload.setSex("2");
        }
        return payload;
    }
}
