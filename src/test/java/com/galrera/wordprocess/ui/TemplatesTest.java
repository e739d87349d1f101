package com.galrera.wordprocess.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrera.framework.bean.req.ReqRegisterBean;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.request.RequestRegister;
import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.TestWaits;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.bean.DownloadRecord;
import com.galrera.wordprocess.bean.DownloadRecordDao;
import com.galrera.wordprocess.pay.alipay.ShadowAlipayUtils;
import com.galrera.wordprocess.ui.activity.ClassDetailActivity;
import com.galrera.wordprocess.ui.activity.HistoryListActivity;
import com.galrera.wordprocess.ui.activity.RechargeActivity;
import com.galrera.wordprocess.ui.activity.TemplateDetailActivity;
import com.galrera.wordprocess.ui.fragment.ClassFragment;
import com.galrera.wordprocess.ui.fragment.ModelFragment;
import com.galrera.wordprocess.ui.fragment.NewHomeFragment;
import com.galrera.wordprocess.util.InitSwitchConfig;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import backend.BackendServer;
import okhttp3.Call;

/** Templates and courses (issue 7): home grid, templates tabs, detail, download with its records, courses. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    private static final String FILES = "https://service.example/files/";

    @Before
    public void start() {
        BackendServer.ensureStarted();
    }

    @Test
    public void homeGridShowsRecommendedTemplatesAndOpensOne() {
        FragmentActivity host = host(new NewHomeFragment());
        RecyclerView grid = host.findViewById(R.id.template_list);
        // Each of the four cells has a title and a usage count, giving 8 texts in cell order.
        until(() -> texts(grid).size() == 8);
        assertEquals(Arrays.asList("年终述职报告", "631人使用", "会议纪要", "668人使用", "通知公告", "705人使用", "培训方案", "742人使用"), texts(grid));
        // Cell 1 is the second template, 1014; its extras must carry that template's file, cover,
        // title, keywords and page count.
        grid.getChildAt(1).findViewById(R.id.im_logo).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(TemplateDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Arrays.asList("1014", FILES + "template-1014.docx", FILES + "cover-1014.png", "会议纪要", "办公,推荐", "4页"),
                Arrays.asList(open.getStringExtra("sourceId"), open.getStringExtra("sourceUrl"), open.getStringExtra("coverImage"),
                        open.getStringExtra("sourceTitle"), open.getStringExtra("sourceKeywords"), open.getStringExtra("sourceDuration")));
    }

    @Test
    public void homeGridAnsweringAfterTheTabIsLeftIsDropped() {
        NewHomeFragment home = new NewHomeFragment();
        FragmentActivity host = host(home);
        RecyclerView grid = host.findViewById(R.id.template_list);
        // The view is removed before the answer arrives; the log line shows the response came, and
        // the null adapter shows it was not applied to the removed grid.
        host.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        until(() -> ShadowLog.getLogsForTag("NewHomeFragment").stream().anyMatch(l -> l.msg.startsWith("onResponse")));
        assertNull(grid.getAdapter());
    }

    @Test
    public void templatesTabsShowTheirCategoryAndAskLoggedOutUserToLogIn() {
        FragmentActivity host = host(new ModelFragment());
        RecyclerView grid = host.findViewById(R.id.template_rec_view);
        // The default tab shows its own three titles before any tab is clicked.
        until(() -> texts(grid).equals(Arrays.asList("工作总结报告", "项目计划书", "商务合作协议")));
        int[] tabs = {R.id.templet_simple, R.id.templet_education, R.id.templet_cartoon};
        List<List<String>> titles = Arrays.asList(Arrays.asList("个人简历", "求职信", "离职申请书"),
                Arrays.asList("教学教案", "学习计划表", "课程表"), Arrays.asList("卡通贺卡", "儿童手抄报", "生日邀请函"));
        for (int i = 0; i < tabs.length; i++) {
            host.findViewById(tabs[i]).performClick();
            List<String> expected = titles.get(i);
            until(() -> texts(grid).equals(expected));
        }
        // Cell 2 of the last tab opened; while logged out, the click starts the login screen for a
        // result instead of the detail.
        grid.getChildAt(2).performClick();
        assertEquals(LoginBaseActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
        logIn();
        // After `logIn` stores a token, the same cell opens the detail.
        grid.getChildAt(2).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(TemplateDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1012 生日邀请函", open.getStringExtra("sourceId") + " " + open.getStringExtra("sourceTitle"));
    }

    @Test
    public void detailShowsImagesAndSendsNonVipToRecharge() {
        logIn();
        payOn();
        TemplateDetailActivity detail = detail("1004", "个人简历", null);
        RecyclerView images = detail.findViewById(R.id.templ_detail_rec_view);
        // The detail for template 1004 lists three images.
        until(() -> images.getChildCount() == 3);
        // a second detail screen, of a template the server no longer has, shows none of the first one's images
        RecyclerView other = detail("9999", "已下架", null).findViewById(R.id.templ_detail_rec_view);
        // Built right after, this screen for an unknown id starts with an empty adapter.
        assertEquals(0, other.getAdapter().getItemCount());
        // A logged-in user without VIP is sent to recharge, and no download record is written.
        detail.findViewById(R.id.templ_download_btn).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, records().count());
    }

    @Test
    @Config(shadows = ShadowAlipayUtils.class)
    public void vipDownloadsOnceThenRecordsListViewShareAndDelete() {
        logIn();
        payOn();
        becomeVipByPurchase();
        TemplateDetailActivity detail = detail("1005", "求职信", null);
        TextView button = detail.findViewById(R.id.templ_download_btn);
        button.performClick();
        // The download asks for confirmation, then requests the two storage permissions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertEquals(Arrays.asList(perms), Arrays.asList(shadowOf(detail).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // The test grants the permissions itself and reports the result with request code 123; a
        // grant result of 0 is `PERMISSION_GRANTED`.
        detail.onRequestPermissionsResult(123, perms, new int[]{0, 0});
        // The button label changes once the download has finished.
        until(() -> "查看记录".equals(button.getText().toString()));
        // Lets main-looper tasks posted up to 2 s later run before the records are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<DownloadRecord> saved = records().loadAll();
        assertEquals(1, saved.size());
        File file = new File(saved.get(0).getLocalPath());
        // A single .docx in the download folder shows the file was written once.
        assertEquals(1, file.getParentFile().listFiles((d, n) -> n.endsWith(".docx")).length);
        assertTrue(file.length() > 100);
        button.performClick();
        assertEquals(HistoryListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // A second record with id null, epoch dates and a missing file. The history should list
        // the real download first and this one second.
        records().insert(new DownloadRecord(null, "1001", "", FILES + "template-1001.docx", "工作总结报告", "", "", new Date(0), new Date(0), "/none.docx"));
        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class).setup().visible().get();
        RecyclerView list = history.findViewById(R.id.history_rec_view);
        until(() -> list.getChildCount() == 2);
        assertEquals("求职信", ((TextView) list.getChildAt(0).findViewById(R.id.make_record_text)).getText().toString());
        assertEquals(file.getPath(), ((TextView) list.getChildAt(0).findViewById(R.id.make_record_path)).getText().toString());
        list.getChildAt(0).findViewById(R.id.make_record_content).performClick();
        Intent view = shadowOf(history).getNextStartedActivity();
        // Opening a record passes its template id, with "0" as `fromType`.
        assertEquals("1005 0", view.getStringExtra("sourceId") + " " + view.getStringExtra("fromType"));
        list.getChildAt(0).findViewById(R.id.make_record_more).performClick();
        // Menu item 0 shares: the started intent is a chooser whose `EXTRA_INTENT` is an
        // `ACTION_SEND` with the downloaded file as its stream.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent share = shadowOf(history).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(file.getName()));
        list.getChildAt(0).findViewById(R.id.make_record_more).performClick();
        // Menu item 2 deletes after confirmation; both the list and the database drop to the
        // inserted record.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("工作总结报告"), Arrays.asList(records().loadAll().get(0).getSourceTitle()));
    }

    @Test
    public void coursesTabListsCoursesAndOpensOne() {
        FragmentActivity host = host(ClassFragment.newInstance());
        RecyclerView grid = host.findViewById(R.id.class_rec_view);
        // Six course cells; cell 1's texts are its title and two counts.
        until(() -> grid.getChildCount() == 6);
        assertEquals(Arrays.asList("文字格式与段落排版", "134", "82"), texts(grid.getChildAt(1)));
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, open).setup().visible().get();
        TextView title = detail.findViewById(R.id.class_detail_title);
        assertEquals("文字格式与段落排版 134人观看", title.getText() + " " + ((TextView) detail.findViewById(R.id.class_detail_views)).getText());
        RecyclerView more = detail.findViewById(R.id.class_detail_rec_view);
        // Clicking a related course changes the title in the same detail screen rather than
        // starting a new one.
        until(() -> more.getAdapter().getItemCount() == 6);
        more.getChildAt(0).performClick();
        assertEquals("Word 入门：新建与保存文档", title.getText().toString());
    }

    private static FragmentActivity host(Fragment fragment) {
        // `visible()` attaches the window so views are laid out and `RecyclerView` creates child
        // views the tests can read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static TemplateDetailActivity detail(String id, String title, String fromType) {
        // Uses the same extra keys the home grid puts on its intent; `fromType` may be null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateDetailActivity.class)
                .putExtra("sourceId", id).putExtra("sourceUrl", FILES + "template-" + id + ".docx")
                .putExtra("coverImage", FILES + "cover-" + id + ".png").putExtra("sourceTitle", title).putExtra("fromType", fromType);
        return Robolectric.buildActivity(TemplateDetailActivity.class, intent).setup().visible().get();
    }

    /** A new phone account registered with the stand-in, its token stored as the login screen does. */
    private static void logIn() {
        ReqRegisterBean bean = new ReqRegisterBean();
        // "139" plus nanoTime mod 100000000. For example, 123456789012 gives "13956789012"; a
        // remainder below 10000000 loses leading zeros and gives a shorter number.
        bean.setPhoneNumber("139" + System.nanoTime() % 100000000);
        bean.setPassWord("secret1");
        RequestRegister.getData(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Errors are ignored, so a failed registration shows up only as a timeout in the
                // wait below.
                LoginUtils.setUserToken(new Gson().fromJson(response, RespLoginBean.class).getData());
            }
        });
        until(LoginUtils::isLogin);
    }

    /** The stand-in's config turns the pay switch on, as at start. */
    private static void payOn() {
        // Waits on the pay switch itself rather than on a listener.
        InitSwitchConfig.adInit(null);
        until(InitSwitchConfig::isOpenPayFlag);
    }

    /** A membership bought on the recharge screen, with the payment paid by the test's shadow. */
    private static void becomeVipByPurchase() {
        MyApplication.initConfig();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().visible().get();
        RecyclerView products = recharge.findViewById(R.id.rechage_rec_view);
        until(() -> products.getChildCount() > 0);
        // Selects the payment method and idles so the selection is applied before ticking the
        // agreement box and paying.
        recharge.findViewById(R.id.layout_alipay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CompoundButton) recharge.findViewById(R.id.read_tip)).setChecked(true);
        recharge.findViewById(R.id.btn_pay).performClick();
        // The shadow notifies the backend before reporting success, so the VIP end date appears
        // only after the server has recorded the purchase.
        until(() -> ((TextView) recharge.findViewById(R.id.tv_user_desc)).getText().toString().startsWith("VIP有效期至："));
    }

    private static DownloadRecordDao records() {
        return MyApplication.getDaoSession().getDownloadRecordDao();
    }

    private static void until(java.util.function.BooleanSupplier condition) {
        TestWaits.until(() -> {
            // Advances the looper clock 20 ms on each check, so posts delayed by the code under
            // test also run, unlike `idle()` alone, which runs only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Collects non-empty texts depth-first in child order, including views not visible on
        // screen.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
