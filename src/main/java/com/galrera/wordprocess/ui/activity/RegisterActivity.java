/*
 * Registration screen that fills in the hooks BaseRegisterActivity calls: status-bar styling, the
 * route to LoginActivity, and the progress, error and success prompts. On success it stores the
 * returned token with account type "0" and marks the user data for update before showing the
 * success prompt.
 */
package com.galrera.wordprocess.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.ralranex.framework.login.ui.activity.BaseRegisterActivity;

import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.system.StatusBarUtil;

import me.leefeng.promptlibrary.PromptDialog;

public class RegisterActivity extends BaseRegisterActivity {
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate returns; the onStart, onComplete and onError hooks all use
        // it.
        promptDialog = new PromptDialog(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        // Pads the top bar by the status bar height, since the bar color set just above lets
        // content draw under it.
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
    }

    @Override
    protected void startLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onStart(String msg) {
        promptDialog.showLoading(msg);
    }

    @Override
    public void onComplete(RespLoginBean bean) {
        // Login state is stored only when data is non-null; otherwise nothing is saved and no
        // success prompt is shown.
        if (bean.getData()!=null){
            LoginUtils.setUserToken(bean.getData());
            LoginUtils.setAccountType("0");
            LoginUtils.setUserDataUpdate();
            promptDialog.showSuccess("注册成功");
        }
    }

    @Override
    public void onError(String msg) {
        promptDialog.showError(msg);
    }
}
