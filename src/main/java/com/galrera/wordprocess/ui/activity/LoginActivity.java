package com.galrera.wordprocess.ui.activity;

import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.wordprocess.auth.LoginUtils;

/**
 * The login screen as RegisterActivity opens it: no caller waits for its result, so the token is
 * stored here, as RegisterActivity stores its own.
 */
public class LoginActivity extends LoginBaseActivity {
    @Override
    protected void returnToken(String token) {
        LoginUtils.setUserToken(token);
        LoginUtils.setAccountType(LoginUtils.ACCOUNT_MOBILE_CIPHER);
        LoginUtils.setUserDataUpdate();
    }
}
