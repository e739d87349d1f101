/*
 * Thin subclass of BaseLoginActivity: the base runs the phone login and calls onStart, onComplete
 * and onError, which this class shows through one PromptDialog. Third-party logins complete in the
 * LoginWidget callback instead.
 */
package com.galrera.framework.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.ralranex.framework.login.ui.activity.BaseLoginActivity;

import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.auth.LoginWidget;
import com.galrera.wordprocess.system.StatusBarUtil;
import com.galrera.wordprocess.ui.activity.RegisterActivity;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * The login screen callers start for result 2457. A login returns the token under the extra named
 * by the "resultKey" extra; QQ and WeChat go through LoginWidget, which stores the token itself.
 */
public class LoginBaseActivity extends BaseLoginActivity {
    /**
     * Created in onCreate, so the base's onStart, onComplete and onError calls must come after
     * that point, or this field is still null.
     */
    private PromptDialog promptDialog;

    /**
     * One callback is shared by both third-party logins; onLogin ignores its nickname and avatar
     * and reads the token that LoginWidget has already stored.
     */
    private final LoginWidget.LoginCallback callback = new LoginWidget.LoginCallback() {
        @Override
        public void onLogin(String nickname, String avatar) {
            returnToken(LoginUtils.getUserToken());
            // Unlike onComplete, this path closes the screen itself after setting the result.
            supportFinishAfterTransition();
        }

        @Override
        public void onLogout() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promptDialog = new PromptDialog(this);
    }

    @Override
    protected void startRegisterActivity() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
    }

    @Override
    public void onStart(String msg) {
        promptDialog.showLoading(msg);
    }

    @Override
    public void onComplete(RespLoginBean bean) {
        promptDialog.showSuccess("登录成功");
        returnToken(bean.getData());
    }

    @Override
    public void onError(String msg) {
        promptDialog.showError(msg);
    }

    @Override
    public void loginFromWX() {
        new LoginWidget(this, callback).loginWX();
    }

    @Override
    public void loginFromQQ() {
        new LoginWidget(this, callback).loginQQ();
    }

    protected void returnToken(String token) {
        // The extra's name is taken from the launching intent's resultKey, so the caller reads the
        // token back under the key it chose.
        setResult(RESULT_OK, new Intent().putExtra(getIntent().getStringExtra("resultKey"), token));
    }
}
