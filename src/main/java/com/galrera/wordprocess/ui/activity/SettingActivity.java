/*
 * Drives the settings screen: on creation it shows the cache size, the recommendation switch
 * state, a version label and a stored filing string. It also asks LoginWidget for the user so that
 * its callback can show or hide the logout and account-cancellation rows. A single click handler,
 * clickVip, dispatches on view id to the version check, local logout, the confirmation dialog that
 * leads to server-side account cancellation, cache cleanup, or web pages opened in WebViewActivity
 * with a setting key. Cache cleanup and its loading dialog are coordinated through mHandler
 * messages 10 and 11. Umeng share state is passed on in onActivityResult and released in
 * onDestroy.
 */
package com.galrera.wordprocess.ui.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.auth.LoginWidget;
import com.galrera.wordprocess.util.DataCleanManager;
import com.galrera.wordprocess.util.InitSwitchConfig;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.newutil.ResponseOfTokenUtil;

import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * @Description 设置页面
 */
public class SettingActivity extends TitleBaseActivity {
    @BindView(R.id.lly_clean_up_cache)
    protected LinearLayout lly_clean_up_cache;//清理缓存
    @BindView(R.id.text_cache_number)
    protected TextView text_cache_number;//缓存大小
    @BindView(R.id.rl_log_out)
    protected RelativeLayout lly_logout;//注销登录
    @BindView(R.id.lly_cancel_account)
    protected LinearLayout lly_cancel_account;//注销账户
    @BindView(R.id.lly_version_update)
    LinearLayout lly_version_update;//版本更新
    @BindView(R.id.switcher)
    SwitchCompat switchCompat;//个性化推荐开关
    @BindView(R.id.ll_yszc)
    LinearLayout llYszc;//隐私政策
    @BindView(R.id.ll_yhxy)
    LinearLayout llYhxy;//用户协议
    @BindView(R.id.tv_app_version)
    TextView tv_app_version;
    @BindView(R.id.tv_bak_num)
    TextView tv_bak_num;
    private View statusBar;
    private PromptDialog promptDialog;

    /**
     * Built on the main thread with the no-argument constructor, so it handles messages there.
     * Message 10 shows the loading prompt, and message 11 closes it and resets the cache label to
     * "0B", so clean() must send them in that order.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    promptDialog.showLoading("清理中...");
                    break;
                case 11:
                    promptDialog.dismiss();
                    text_cache_number.setText("0B");
                    break;
                default:
                    break;
            }
        }
    };
    private LoginWidget mSharePlatform;
    /**
     * Passed to LoginWidget in onCreate; whichever method the widget calls decides whether the
     * logout and cancel-account rows are visible, so both rows follow the login state it reports.
     */
    LoginWidget.LoginCallback callback = new LoginWidget.LoginCallback() {
        @Override
        public void onLogin(String platform, String res) {
            updateLoginView();
        }

        @Override
        public void onLogout() {
            updateLogoutView();
        }

    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the @BindView fields below; tv_title is not declared
        // here, so it is inherited from TitleBaseActivity.
        ButterKnife.bind(this);
        tv_title.setText(R.string.title_setting);
        promptDialog = new PromptDialog(this);
        // The cache size lookup may throw; on failure, or when it returns an empty string, the
        // label keeps its layout text.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(this);
            if (!cacheSize.isEmpty()) {
                text_cache_number.setText(cacheSize);
            }
        } catch (Exception e) {
            LogUtil.e(this, e.getMessage());
        }
        // Created after promptDialog and the bound views exist, because the callback may touch
        // those views once getUserInfo() reports.
        mSharePlatform = new LoginWidget(this, callback);
        mSharePlatform.getUserInfo();

        setGxhTj();
        tv_app_version.setText("2.1.4");
        // Shows the string stored under app.filing.switch, or 未备案 when that key holds nothing.
        tv_bak_num.setText(SPUtils.getInstance().getString("app.filing.switch","未备案"));
    }


    /**
     * The initial switch state comes from InitSwitchConfig; each later click writes straight to
     * SharedPreferences through SPUtils under app.recommend.switch.
     */
    private void setGxhTj() {
        if (InitSwitchConfig.isOpenRecommendFlag()) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
        switchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch has already toggled by the time its click listener runs, so
                // isChecked() gives the new state: turning it on stores "0" and turning it off
                // stores "1".
                if (switchCompat.isChecked()) {
                    SPUtils.getInstance().put("app.recommend.switch", "0");
                } else {
                    SPUtils.getInstance().put("app.recommend.switch", "1");
                }
            }
        });
    }

    /**
     * 注销账户：通知服务端、清除本地登录状态并解除微信授权
     */
    private void cancelAccount(String msg, String billId) {
        // The local sign-out runs only once the server has accepted the cancellation. A network
        // failure, a rejection or a request that cannot be built shows an error and keeps the
        // user signed in.
        try {
            ReqUser reqUser = new ReqUser();
            reqUser.setAppId("word_process");
            reqUser.setToken(SPUtils.getInstance().getString("login_token", ""));
            // The request is asynchronous and both callbacks arrive later, so the surrounding
            // try/catch only covers building and sending the request.
            RequestGetUserInfo.userLogOff(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("注销失败，请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is first reduced by getRealResponse and then tested by
                    // isSuccess; any non-success result leaves the session untouched.
                    if (!ResponseBaseUtils.isSuccess(ResponseBaseUtils.getRealResponse(response))) {
                        promptDialog.showError("注销失败，请稍后重试");
                        return;
                    }
                    // Local token state is cleared before the WEIXIN authorization is removed. The
                    // auth listener ignores every outcome, so a failed deauthorization does not
                    // stop the screen from finishing.
                    ResponseOfTokenUtil.loginOut();

                    UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                        }
                    });
                    // Sets the user-data update flag to "1" and closes the screen without waiting
                    // for the deauthorization callbacks.
                    ResponseOfTokenUtil.setUserDataUpdate("1");
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.showError("注销失败，请稍后重试");
        }
    }

    @OnClick({R.id.lly_version_update, R.id.lly_bak_num, R.id.rl_log_out,
            R.id.lly_clean_up_cache, R.id.lly_cancel_account, R.id.ll_yhxy, R.id.ll_yszc})
    protected void clickVip(View view) {
        // Every id listed in @OnClick arrives here; an id with no case falls through with no
        // action.
        switch (view.getId()) {
            case R.id.lly_version_update://版本更新
                checkUpdate();
                break;
            case R.id.rl_log_out://注销登录
                // authLogout(false) is handed to LoginWidget and the screen closes at once,
                // without waiting for the callback's onLogout.
                mSharePlatform.authLogout(false);
                finish();
                break;
            case R.id.lly_cancel_account://注销账户
                // Nothing is sent to the server until the user picks 注销 in the warning dialog; the
                // 取消 button's listener does nothing.
                PromptButton promptButton = new PromptButton("注销",
                        new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton promptButton) {
                                cancelAccount("您确定要注销吗？", "");
                            }
                        });

                promptButton.setFocusBacColor(Color.parseColor("#FAFAD2"));

                PromptButton cancelBtn = new PromptButton("取消",
                        new PromptButtonListener() { //取消按钮事件
                            @Override
                            public void onClick(PromptButton button) {

                            }
                        });

                promptDialog.showWarnAlert("你确定要注销当前账户？", cancelBtn, promptButton);
                break;
            case R.id.lly_clean_up_cache:
                clean();
                break;
            // Opens WebViewActivity without a shared-element transition, unlike the two agreement
            // rows below, which go through the local startActivity overload.
            case R.id.lly_bak_num:
                //备案查询
                Intent intent=new Intent(this,WebViewActivity.class);
                intent.putExtra("title","备案查询");
                intent.putExtra("keyword","app.bak.service.protocol");
                this.startActivity(intent);
                break;
            case R.id.ll_yszc:
                startActivity(view, getString(R.string.title_privacy_policy),
                        "app.privacy.url", "xy", WebViewActivity.class);
                break;
            case R.id.ll_yhxy:
                startActivity(view, getString(R.string.title_user_agreement),
                        "app.protocol.url", "xy", WebViewActivity.class);
                break;
        }
    }


    /**
     * The result is fixed: a loading prompt is shown, and after 500 ms it is replaced by 已是最新版本.
     */
    private void checkUpdate() {
        promptDialog.setViewAnimDuration(1000);
        promptDialog.showLoading("检测中...");
        new Handler().postDelayed(() -> promptDialog.showInfo("已是最新版本"), 500);
    }

    /**
     * Differs from Activity.startActivity by its parameter list, so the call in the else branch
     * reaches the framework's one-argument version. On API 21 and later, the clicked view is
     * paired with transitionName for a scene transition.
     */
    private void startActivity(View view, String title, String keyword,
                               String transitionName, Class activityClass) {
        Intent intent = new Intent(SettingActivity.this, activityClass);
        intent.putExtra("title", title);
        intent.putExtra("keyword", keyword);
        Pair<View, String> pair = new Pair<>(view, transitionName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions option =
                    ActivityOptions.makeSceneTransitionAnimation(SettingActivity.this, pair);
            SettingActivity.this.startActivity(intent, option.toBundle());
        } else {
            startActivity(intent);
        }
    }


    /**
     * Message 10 is only queued, so the loading prompt appears once this click handler returns.
     * Message 11 then closes it and writes "0B" 2000 ms after it was sent, whatever size remains.
     */
    private void clean() {
        mHandler.sendEmptyMessage(10);
        DataCleanManager.cleanInternalCache(SettingActivity.this);
        try {
            DataCleanManager.getTotalCacheSize(SettingActivity.this);
        } catch (Exception e) {
            LogUtil.e(this, e.getMessage());
        }
        mHandler.sendEmptyMessageDelayed(11, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share API that the UMShareAPI.get(this) calls above obtained for this
        // activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to Umeng so that authorization flows started from this screen can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The two rows always change visibility together: both are shown on login and both are hidden
     * on logout.
     */
    private void updateLoginView() {
        lly_logout.setVisibility(View.VISIBLE);
        lly_cancel_account.setVisibility(View.VISIBLE);
    }

    private void updateLogoutView() {
        lly_logout.setVisibility(View.GONE);
        lly_cancel_account.setVisibility(View.GONE);
    }

}
