package com.galrera.wordprocess.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrera.wordprocess.TestWaits;
import com.galrera.wordprocess.util.InitSwitchConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The app's own rules for VIP state and for the ad and pay switches. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    @Test
    public void vipNeedsAFutureEndDateAndSwitchesComeFromTheConfigAnswer() {
        LoginUtils.setUserToken("token");
        LoginUtils.setUserType(LoginUtils.USER_VIP);
        LoginUtils.setExpiresDate("2999-01-01 00:00:00");
        assertTrue(LoginUtils.isVipUser());
        // A past or missing end date is no current VIP, whatever the user type.
        LoginUtils.setExpiresDate("2000-01-01 00:00:00");
        assertTrue(LoginUtils.isVip());
        assertFalse(LoginUtils.isVipUser());
        LoginUtils.setExpiresDate("");
        assertFalse(LoginUtils.isVipUser());
        LoginUtils.loginOut();
        assertFalse(LoginUtils.isLogin() || LoginUtils.isVip());

        // Off until the config is read; the answer's first entry carries both switches.
        assertFalse(InitSwitchConfig.isOpenAdFlag() || InitSwitchConfig.isOpenPayFlag());
        BackendServer.ensureStarted();
        boolean[] done = new boolean[1];
        InitSwitchConfig.adInit(new InitSwitchConfig.InitListener() {
            public void error() {
            }

            public void success() {
                done[0] = true;
            }
        });
        TestWaits.until(() -> done[0]);
        assertTrue(InitSwitchConfig.isOpenAdFlag() && InitSwitchConfig.isOpenPayFlag());
    }
}
