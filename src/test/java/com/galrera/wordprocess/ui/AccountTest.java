package com.galrera.wordprocess.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.TestWaits;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.http.request.FeedbackAddReq;
import com.galrera.wordprocess.ui.activity.FeedbackActivity;
import com.galrera.wordprocess.ui.activity.FeedbackHistoryActivity;
import com.galrera.wordprocess.ui.activity.RegisterActivity;
import com.galrera.wordprocess.ui.activity.SettingActivity;
import com.galrera.wordprocess.ui.activity.WebViewActivity;
import com.galrera.wordprocess.ui.activity.XieYiActivity;
import com.galrera.wordprocess.ui.fragment.MineFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;


import backend.BackendServer;
import okhttp3.Call;

/** Account jobs against the backend stand-in: register, log in from the Mine tab, settings, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set by each `mine()` call, and null until the first one; started activities and delivered
     * results go through this host.
     */
    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() throws Exception {
        BackendServer.ensureStarted();
    }

    @Test
    public void newNumberRegistersThenLogsInFromMineTab() {
        // Registration also logs the user in, which the next line asserts.
        String phone = register();
        assertTrue(LoginUtils.isLogin());
        // Logged out first so the new Mine tab shows its logged-out state and its login button.
        LoginUtils.loginOut();
        MineFragment mine = mine();
        assertEquals("登录/注册", text(mine.getView(), R.id.tv_user_name));
        mine.getView().findViewById(R.id.login_btn).performClick();
        // The login screen is started for a result, so the intent is read from the for-result
        // queue.
        Intent started = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoginBaseActivity.class.getName(), started.getComponent().getClassName());
        LoginBaseActivity login = Robolectric.buildActivity(LoginBaseActivity.class, started).setup().get();
        fill(login, R.id.et_phone, phone, R.id.et_password, "pw123456");
        login.findViewById(R.id.bt_login).performClick();
        // The login screen sets its result only after the server accepts the password, so the test
        // waits for it.
        TestWaits.until(() -> shadowOf(login).getResultIntent() != null);
        // Hands the login result back to the host, which passes it on to the fragment; the Mine
        // tab then reloads and shows the phone as the user name.
        shadowOf(host.get()).receiveResult(started, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        TestWaits.until(() -> phone.equals(text(mine.getView(), R.id.tv_user_name)));
        // The result extra carries the same token that the login stored.
        assertEquals(LoginUtils.getUserToken(), shadowOf(login).getResultIntent().getStringExtra("resultKey"));
        assertEquals("开通VIP，畅享全部功能", text(mine.getView(), R.id.tv_user_desc));
    }

    @Test
    public void userInfoAnsweringAfterMineTabIsLeftDoesNotCrash() {
        register();
        MineFragment mine = mine();
        // Removing the fragment while its user-info request is still out means the answer is
        // handled after the view is gone; the test passes if that handling throws nothing before
        // the response log line appears.
        host.get().getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
        TestWaits.until(() -> ShadowLog.getLogsForTag("MineFragment").stream().anyMatch(l -> l.msg.startsWith("getUserInfo resp:")));
    }

    @Test
    public void wrongPasswordAndMalformedPhoneAreRefused() {
        String phone = register();
        LoginBaseActivity login = Robolectric.setupActivity(LoginBaseActivity.class);
        fill(login, R.id.et_phone, phone, R.id.et_password, "wrong-pass");
        login.findViewById(R.id.bt_login).performClick();
        // The password check needs a server round trip, so this waits; the malformed phone on the
        // next lines is refused locally, so its dialog is read at once.
        TestWaits.until(() -> "密码错误".equals(dialogText()));
        fill(login, R.id.et_phone, "1234567", R.id.et_password, "pw123456");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请检查手机号是否正确", dialogText());
        // No result intent means no login succeeded in either attempt.
        assertTrue(shadowOf(login).getResultIntent() == null);
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        // A 10-digit phone is refused before the two passwords are compared.
        fill(reg, R.id.et_reg_phone, "2381234567", R.id.et_reg_password, "pw", R.id.et_reg_r_password, "pw");
        reg.findViewById(R.id.bt_register).performClick();
        assertEquals("请检查手机号是否正确", dialogText());
        // Only the phone and the confirmation change; the password field keeps "pw", so the two no
        // longer match.
        fill(reg, R.id.et_reg_phone, "13812345678", R.id.et_reg_r_password, "other");
        reg.findViewById(R.id.bt_register).performClick();
        assertEquals("密码输入不一致，请重新输入", dialogText());
    }

    @Test
    public void feedbackSentIsListedInHistory() {
        // Ten older entries are seeded so the history's first page holds ten items and a second
        // page exists, which the scroll at the end relies on.
        AtomicInteger older = new AtomicInteger();
        for (int i = 0; i < 10; i++) {
            FeedbackAddReq.getData("older " + i, "", "", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    older.incrementAndGet();
                }
            });
        }
        // Only `onResponse` counts, so a failed seed request shows up as a timeout here.
        TestWaits.until(() -> older.get() == 10);
        FeedbackActivity fb = Robolectric.setupActivity(FeedbackActivity.class);
        fb.findViewById(R.id.tv_submit).performClick();
        // An empty comment is refused locally with a toast, without a request.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        // The nanoTime suffix keeps the text unique, so row 0 can be matched to this submission.
        String opinion = "导出的表格边框丢失 " + System.nanoTime();
        fill(fb, R.id.et_comment, opinion, R.id.et_contact, "13912345678");
        fb.findViewById(R.id.tv_submit).performClick();
        TestWaits.until(fb::isFinishing);
        FeedbackHistoryActivity history = Robolectric.setupActivity(FeedbackHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.feedback_list_rec_view);
        TestWaits.until(() -> list.getChildCount() > 0);
        assertEquals(opinion, text(list.getChildAt(0), R.id.opinion_txt));
        // The contact number is masked: "13912345678" keeps its first three and last two digits,
        // with six stars in between.
        assertEquals("139******78", text(list.getChildAt(0), R.id.phone_txt));
        // The request for page 2 fails on the network; a later scroll to the end asks for it again.
        list.scrollBy(0, 100000);
        // A small smooth scroll while at the end fires the scroll listener that requests page 2.
        list.smoothScrollBy(0, 1);
        // Cancelling the in-flight page 2 call makes it fail.
        OkHttpUtils.getOkHttpClient().dispatcher().cancelAll();
        // Each pass stops the running scroll and starts a new one so the end-of-list listener
        // fires again; more than ten items means page 2 arrived on a retry.
        TestWaits.until(() -> {
            list.stopScroll();
            list.smoothScrollBy(0, 1);
            return list.getAdapter().getItemCount() > 10;
        });
    }

    @Test
    public void logOutAndCancelAccountReturnMineTabToLogin() {
        // Runs the whole flow twice, once per settings row, each time with a newly registered
        // account and a new host.
        for (int id : new int[]{R.id.rl_log_out, R.id.lly_cancel_account}) {
            String phone = register();
            MineFragment mine = mine();
            TestWaits.until(() -> phone.equals(text(mine.getView(), R.id.tv_user_name)));
            SettingActivity setting = openSetting(mine);
            // The row is not visible at first, so the click waits until it is shown.
            TestWaits.until(() -> setting.findViewById(id).getVisibility() == View.VISIBLE);
            setting.findViewById(id).performClick();
            // Only account cancellation asks for confirmation; log-out finishes the screen
            // directly.
            if (id == R.id.lly_cancel_account) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            TestWaits.until(setting::isFinishing);
            // Pausing and resuming the host makes the Mine tab re-read the login state it shows.
            host.pause().resume();
            assertEquals("登录/注册", text(mine.getView(), R.id.tv_user_name));
            // After cancellation, logging in with the same number is refused as unregistered, so
            // the account is gone on the server, not only locally.
            if (id == R.id.lly_cancel_account) {
                LoginBaseActivity login = Robolectric.setupActivity(LoginBaseActivity.class);
                fill(login, R.id.et_phone, phone, R.id.et_password, "pw123456");
                login.findViewById(R.id.bt_login).performClick();
                TestWaits.until(() -> "该手机号未注册，请先注册".equals(dialogText()));
            }
        }
    }

    @Test
    public void failedAccountCancellationKeepsUserSignedIn() {
        register();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        TestWaits.until(() -> setting.findViewById(R.id.lly_cancel_account).getVisibility() == View.VISIBLE);
        LoginUtils.setUserToken("expired-session");
        setting.findViewById(R.id.lly_cancel_account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestWaits.until(() -> "注销失败，请稍后重试".equals(dialogText()));
        assertFalse(setting.isFinishing());
        assertEquals("expired-session", LoginUtils.getUserToken());
    }

    @Test
    public void agreementPagesLoadConfiguredUrls() {
        SettingActivity setting = openSetting(mine());
        int[] rows = {R.id.ll_yszc, R.id.ll_yhxy, R.id.lly_bak_num};
        String[] pages = {"privacy", "protocol", "filing"};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            Intent started = shadowOf(setting).getNextStartedActivity();
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
            String url = "https://service.example/pages/" + pages[i] + ".html";
            // The `WebView` shadow records the last URL loaded; the wait covers the config lookup
            // done before loading.
            TestWaits.until(() -> url.equals(shadowOf((android.webkit.WebView) web.findViewById(R.id.web_common_view)).getLastLoadedUrl()));
            // The title extra passed by Settings is shown in the web screen's title bar.
            assertEquals(started.getStringExtra("title"), text(web.getWindow().getDecorView(), R.id.tv_title));
        }
        // A page the config has no address for closes its loading prompt.
        Intent none = new Intent(setting, WebViewActivity.class).putExtra("title", "帮助").putExtra("keyword", "app.help.url");
        Robolectric.buildActivity(WebViewActivity.class, none).setup();
        // The latest dialog here is the web screen's loading prompt; the test needs it to be
        // dismissed.
        TestWaits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        XieYiActivity xieyi = Robolectric.setupActivity(XieYiActivity.class);
        assertTrue(allText(xieyi.getWindow().getDecorView()).contains("自动续费"));
    }

    private String register() {
        // "13" plus the current millis without its first four digits gives 11 digits for a
        // 13-digit millis value. For example, 1234567890123 gives "13567890123". Two calls in the
        // same millisecond give the same number.
        String phone = "13" + String.valueOf(System.currentTimeMillis()).substring(4);
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        fill(reg, R.id.et_reg_phone, phone, R.id.et_reg_password, "pw123456", R.id.et_reg_r_password, "pw123456");
        reg.findViewById(R.id.bt_register).performClick();
        // Any outcome other than the success dialog makes the wait fail after 20 s.
        TestWaits.until(() -> "注册成功".equals(dialogText()));
        return phone;
    }

    private MineFragment mine() {
        // Replaces `host`, so intents started from this Mine tab are read from the new activity.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MineFragment mine = MineFragment.newInstance();
        // `commitNow` creates the fragment's view before returning, so callers can look up its
        // children at once.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine;
    }

    private SettingActivity openSetting(MineFragment mine) {
        mine.getView().findViewById(R.id.lly_setting).performClick();
        // Settings is started with a plain `startActivity` from the host, then built from that
        // intent.
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, started).setup().get();
    }

    /** Types into the fields given as (id, text) pairs. */
    private static void fill(Activity a, Object... idText) {
        // Arguments alternate view id and text; an odd count throws on the last id, and a
        // non-`EditText` id throws `ClassCastException`.
        for (int i = 0; i < idText.length; i += 2) {
            ((EditText) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog exists or the latest one is dismissed; the trim removes the space
        // `allText` adds after each text.
        return d == null || !d.isShowing() ? null : allText(d.getWindow().getDecorView()).trim();
    }

    private static String allText(View v) {
        // A `TextView` is a leaf here, so button labels are included, each followed by a space;
        // unlike `StartApp`'s walk, hidden views are not skipped.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(allText(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
