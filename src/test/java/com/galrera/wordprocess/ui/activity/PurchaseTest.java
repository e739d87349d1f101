/*
 * Robolectric tests of membership purchase, single-export payment, document export and share, and
 * the welfare order, run against BackendServer. Helpers log a user in through the app's own login
 * request, load the pay switch from config, open the recharge screen once its product rows exist,
 * and write a sample document. Clicks always drain the main looper, and dialogSearch helpers look
 * for exact texts in any showing dialog. Three Robolectric shadows replace single request classes,
 * so their callbacks get an empty product or order list, or an HTML page instead of JSON.
 */
package com.galrera.wordprocess.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.bean.req.ReqRechageBean;
import com.galrera.framework.request.RequestGetOrderInfo;
import com.galrera.framework.request.RequestGetProductInfo;
import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.TestWaits;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.bean.TaDocument;
import com.galrera.wordprocess.fileop.ui.ItemPopupMenu;
import com.galrera.wordprocess.http.bean.LoginReqBean;
import com.galrera.wordprocess.http.request.LoginReq;
import com.galrera.wordprocess.http.response.LoginResp;
import com.galrera.wordprocess.http2.bean.ReqCheckMobile;
import com.galrera.wordprocess.http2.request.RequestCheckMoblieConfig;
import com.galrera.wordprocess.pay.alipay.ShadowAlipayUtils;
import com.galrera.wordprocess.util.InitSwitchConfig;
import com.galrera.wordprocess.util.file.FileUtil;
import com.galrera.wordprocess.view.AlonePayBottomPopup;
import com.galrera.wordprocess.view.AlonePayPopup;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import backend.BackendServer;
import okhttp3.Call;

/** Membership purchase, export and share, and the welfare order against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        // Runs the app's configuration set-up before each test, together with the server start.
        MyApplication.initConfig();
    }

    @Test
    public void payingWithEachMethodLeavesUserNotVip() {
        login("buyer-unpaid");
        RechargeActivity a = openRecharge();
        TestWaits.until(() -> "buyer-unpaid".contentEquals(text(a, R.id.tv_user_name)));
        RecyclerView list = a.findViewById(R.id.rechage_rec_view);
        // Position 1 is the quarterly plan. The saving shown is the original price minus the sale
        // price: 90.0 − 45.0 = 45.0.
        View quarter = list.getLayoutManager().findViewByPosition(1);
        assertEquals("季度会员", text(quarter, R.id.tv_item_title));
        assertEquals("原价： ¥90.0", text(quarter, R.id.tv_item_price));
        assertEquals("¥45.0", text(quarter, R.id.tv_item_sale_price));
        assertEquals("立省45.0元", text(quarter, R.id.tv_saving_price));
        click(quarter.findViewById(R.id.card_view_rechage));
        // Paying before ticking read_tip is stopped with a toast.
        click(a.findViewById(R.id.btn_pay));
        assertEquals("请先勾选相关协议", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.read_tip));
        click(a.findViewById(R.id.layout_alipay));
        click(a.findViewById(R.id.btn_pay));
        TestWaits.until(() -> dialogShows("支付失败"));
        ShadowDialog.getLatestDialog().dismiss();
        click(a.findViewById(R.id.layout_wechat));
        // Records how many dialogs have been shown before the layout_wechat payment, so the count
        // can be compared afterwards.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(a.findViewById(R.id.btn_pay));
        // Waits for two "getPrepayId success" lines under the tag_http tag.
        TestWaits.until(() -> ShadowLog.getLogsForTag("tag_http").stream().filter(l -> l.msg.startsWith("getPrepayId success")).count() == 2);
        // Clearing the update flag and then requesting an update makes isUserDataUpdate a signal
        // that fresh user data has arrived. Only then is the VIP check meaningful.
        LoginUtils.clearUserDataUpdate();
        LoginUtils.updateUserData();
        TestWaits.until(LoginUtils::isUserDataUpdate);
        // An unchanged count means the layout_wechat attempt showed no dialog of its own.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(LoginUtils.isVip() || LoginUtils.isVipUser());
    }

    @Test
    public void loggedOutUserIsSentToLoginAndAgreementsOpen() {
        RechargeActivity a = openRecharge();
        assertEquals(a.getString(R.string.title_please_login), text(a, R.id.tv_user_name));
        click(a.findViewById(R.id.read_tip));
        click(a.findViewById(R.id.btn_pay));
        // A logged-out user's pay tap starts an activity for result with request code 2457. The
        // same code appears in the export test.
        assertEquals(2457, shadowOf(a).getNextStartedActivityForResult().requestCode);
        click(a.findViewById(R.id.lly_user_vip));
        assertEquals(LoginBaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.huiyuan));
        // The huiyuan link opens a page whose "keyword" extra selects the VIP service protocol.
        assertEquals("app.vip.service.protocol", shadowOf(a).getNextStartedActivity().getStringExtra("keyword"));
        click(a.findViewById(R.id.tv_dyxy));
        assertEquals(XieYiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void singleExportPopupsShowPriceAndPassChosenPayType() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlonePayPopup offer = new AlonePayPopup(host);
        boolean[] sure = {false};
        offer.setOnSureListen(new AlonePayPopup.OnSureListen() {
            public void cancel() {
            }

            public void aloneToPay() {
                sure[0] = true;
            }
        });
        new XPopup.Builder(host).asCustom(offer).show();
        // The price tip fills in asynchronously, giving the single-export price of 2.0.
        TestWaits.until(() -> "支付2.0元便可享受单次分享哦~".contentEquals(text(offer, R.id.tv_price_tip)));
        click(offer.findViewById(R.id.tv_alone_sure));
        // Confirming must both call aloneToPay and dismiss the popup.
        assertTrue(sure[0] && offer.isDismiss());
        AlonePayBottomPopup sheet = new AlonePayBottomPopup(host);
        int[] type = {0};
        // The bottom sheet reports the chosen pay type as an int. Tapping layout_alipay selects
        // only its own icon and reports 2 when paying.
        sheet.setOnPayListen(t -> type[0] = t);
        new XPopup.Builder(host).asCustom(sheet).show();
        click(sheet.findViewById(R.id.layout_alipay));
        assertTrue(sheet.findViewById(R.id.iv_rechage_alipay).isSelected() && !sheet.findViewById(R.id.iv_rechage_wechat).isSelected());
        click(sheet.findViewById(R.id.btn_pay));
        assertEquals(2, type[0]);
    }

    @Test
    public void exportAsksNonVipToRecharge() throws Exception {
        // The pay switch is loaded first, as the app would load it at start, before an export is
        // attempted.
        loadPaySwitch();
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Without a login, export_docx starts the activity for result with request code 2457.
        new ItemPopupMenu(host, new TaDocument(document())).onClick(null, R.id.export_docx);
        assertEquals(2457, shadowOf(host).getNextStartedActivityForResult().requestCode);
        login("writer-free");
        new ItemPopupMenu(host, new TaDocument(document())).onClick(null, R.id.export_pdf);
        // Once logged in, a user who is not VIP is sent to RechargeActivity instead of getting the
        // export.
        assertEquals(RechargeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = ShadowAlipayUtils.class)
    public void paidUserBecomesVipAndExportsDocxAndPdf() throws Exception {
        login("buyer-paid");
        loadPaySwitch();
        RechargeActivity a = openRecharge();
        click(a.findViewById(R.id.read_tip));
        click(a.findViewById(R.id.layout_alipay));
        click(a.findViewById(R.id.btn_pay));
        TestWaits.until(() -> dialogShows("支付成功"));
        // The screen refreshes the user from the backend, which made the user VIP when the payment service notified it.
        TestWaits.until(() -> text(a, R.id.tv_user_desc).startsWith("VIP有效期至："));
        assertTrue(LoginUtils.isVipUser());
        // The recharge screen's feed of recent orders leads with this purchase.
        ViewFlipper feed = openRecharge().findViewById(R.id.view_flipper);
        TestWaits.until(() -> feed.getChildCount() > 0);
        // The newest order's text starts with the masked account, for example "buyer-paid" shown
        // as "b*****id", followed by three spaces.
        assertTrue(text(feed.getCurrentView(), R.id.item_content).startsWith("b*****id   "));

        File doc = document();
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Each pair is an export type and the bytes its file must start with. DOCX is a ZIP
        // container, so it starts with "PK"; PDF files start with "%PDF".
        String[][] exports = {{"docx", "PK"}, {"pdf", "%PDF"}};
        for (String[] e : exports) {
            new ItemPopupMenu(host, new TaDocument(doc)).onClick(null, e[0].equals("pdf") ? R.id.export_pdf : R.id.export_docx);
            // The export's result is posted 500 ms after the answer.
            TestWaits.until(() -> {
                // Advancing the looper by 100 ms on each poll lets the delayed export result post.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return dialogShows("导出成功");
            });
            File out = new File(FileUtil.createCachePath("share"), "report." + e[0]);
            // ISO-8859-1 maps each byte to exactly one char, so the prefix check can be done on
            // binary content.
            assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1).startsWith(e[1]));
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            Intent chooser = shadowOf(host).getNextStartedActivity();
            // The share goes through a chooser. The real send intent sits in EXTRA_INTENT, and its
            // EXTRA_STREAM is a FileProvider content URI ending with the exported file's name.
            Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(shared.toString().startsWith("content://com.galrera.wordprocess.fileprovider/") && shared.toString().endsWith("report." + e[0]));
            // The dialog is dismissed so that the next export's "导出成功" dialog is the only one
            // showing.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The page sent for conversion carried the document's picture inline.
        String sent = new String(Files.readAllBytes(new File(FileUtil.createCachePath("share"), "report.html").toPath()), StandardCharsets.UTF_8);
        // The picture path in the document was replaced by inline base64 PNG data; "iVBOR" is how
        // base64-encoded PNG data begins.
        assertTrue(sent.contains("<img src=\"data:image/png;base64,iVBOR"));
    }

    @Test
    public void welfareChecksPhoneAndOrderStaysUnpaid() {
        login("welfare-user");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WelfareActivity.class).putExtra("sourceTitle", "活动");
        WelfareActivity w = Robolectric.buildActivity(WelfareActivity.class, start).setup().get();
        assertEquals("活动", text(w, R.id.page_title));
        TestWaits.until(() -> "开通会员，畅享全部功能".contentEquals(text(w, R.id.to_pay_desc)));
        ((EditText) w.findViewById(R.id.mobile_text)).setText("123");
        click(w.findViewById(R.id.confirm_btn));
        click(w.findViewById(R.id.rechage_alipay_btn));
        click(w.findViewById(R.id.confirm_pay_btn));
        TestWaits.until(() -> dialogShows("请输入正确的手机号码"));
        ((EditText) w.findViewById(R.id.mobile_text)).setText("13800000000");
        click(w.findViewById(R.id.confirm_btn));
        click(w.findViewById(R.id.confirm_pay_btn));
        // A valid number lets the order go through, but it ends in a payment failure and leaves
        // the user without VIP.
        TestWaits.until(() -> dialogShows("支付失败"));
        assertFalse(LoginUtils.isVipUser());
    }

    @Test
    @Config(shadows = NoProductsOrPortalPage.class)
    public void rechargeWithoutProductsOrWithPortalPageShowsNoProduct() {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().visible().get();
        // Drains the shadowed answers, which were posted to the main looper, before paying.
        shadowOf(Looper.getMainLooper()).idle();
        click(a.findViewById(R.id.read_tip));
        click(a.findViewById(R.id.btn_pay));
        // Both an empty product list and an HTML answer that is not JSON lead to the same "no
        // payment product" dialog.
        assertTrue(dialogShows("获取不到支付产品"));
    }

    @Test
    @Config(shadows = PortalPageCheck.class)
    public void welfareNumberCheckAnsweredByPortalPageShowsError() {
        WelfareActivity w = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        TestWaits.until(() -> "开通会员，畅享全部功能".contentEquals(text(w, R.id.to_pay_desc)));
        ((EditText) w.findViewById(R.id.mobile_text)).setText("13800000000");
        click(w.findViewById(R.id.confirm_btn));
        click(w.findViewById(R.id.confirm_pay_btn));
        // The check answered with an HTML page shows a request error instead of going on to pay.
        assertTrue(dialogShows("请求异常"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the window is shown, so the order feed's flipper runs
    @Config(shadows = NoPaidOrders.class)
    public void rechargeWithNoPaidOrdersStaysOpenPastFlipInterval() {
        RechargeActivity a = openRecharge();
        // Four seconds of looper time run the flipper past its interval with an empty feed. The
        // screen must not close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(a.isFinishing());
    }

    /**
     * An HTML page returned where JSON is expected, so parsing the answer cannot succeed.
     */
    private static final String PORTAL_PAGE = "<html><body>请先登录网络</body></html>";

    /** No membership product on offer; the single-export products answered by a network's login page. */
    @Implements(RequestGetProductInfo.class)
    public static class NoProductsOrPortalPage {
        @Implementation
        protected static void getData(ReqRechageBean req, StringCallback callback) {
            // The request is serialised with Gson to tell the membership query (useType "0") apart
            // from the single-export ones. Only the membership query gets a JSON answer, with code
            // "0" and an empty data list.
            boolean membership = new Gson().toJson(req).contains("\"useType\":\"0\"");
            OkHttpUtils.runOnMain(() -> callback.onResponse(membership ? "{\"code\":\"0\",\"data\":[]}" : PORTAL_PAGE, 0));
        }
    }

    /** The order feed as the stand-in starts: no paid order yet. */
    @Implements(RequestGetOrderInfo.class)
    public static class NoPaidOrders {
        @Implementation
        protected static void getSuccListData(ReqOrderBean req, StringCallback callback) {
            // Code "0" with no rows: a valid answer that lists no paid order.
            OkHttpUtils.runOnMain(() -> callback.onResponse("{\"code\":\"0\",\"rows\":[]}", 0));
        }
    }

    /** The welfare number check answered by a network's login page. */
    @Implements(RequestCheckMoblieConfig.class)
    public static class PortalPageCheck {
        @Implementation
        protected static void getData(ReqCheckMobile req, StringCallback callback) {
            OkHttpUtils.runOnMain(() -> callback.onResponse(PORTAL_PAGE, 0));
        }
    }

    /** Logs a new user in through the app's login request. */
    private static void login(String account) {
        // Logs in through the app's real login request, using the account name as both login and
        // nickname. The token is stored from the response's data.
        LoginReqBean bean = new LoginReqBean();
        bean.setAccountType(LoginUtils.ACCOUNT_WEIXIN);
        bean.setLoginAccount(account);
        bean.setNickName(account);
        // Errors are ignored, so a failed login leaves the wait below without a token to find.
        LoginReq.login(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LoginUtils.setUserToken(new Gson().fromJson(response, LoginResp.class).getData());
            }
        });
        TestWaits.until(LoginUtils::isLogin);
    }

    /** The pay switch comes from the backend's config, as the app loads it at start. */
    private static void loadPaySwitch() {
        // Uses the same config request as the ad set-up, with no listener, then waits until the
        // pay flag is on.
        InitSwitchConfig.adInit(null);
        TestWaits.until(InitSwitchConfig::isOpenPayFlag);
    }

    private static RechargeActivity openRecharge() {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.rechage_rec_view);
        // Waits for more than one laid-out row, because tests read the row at position 1.
        TestWaits.until(() -> list.getChildCount() > 1);
        return a;
    }

    /** A saved document, as the editor writes it, holding a picture of the phone's storage. */
    private static File document() throws Exception {
        File dir = new File(FileUtil.getRootPath());
        File png = new File(dir, "pic.png");
        // An 8×8 PNG in the app's root storage, which starts all black in a new TYPE_INT_RGB
        // image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        File doc = new File(dir, "report.docx");
        // The ".docx" file holds editor HTML rather than a ZIP. Its img tag points at the PNG's
        // absolute path, which the export later inlines.
        Files.write(doc.toPath(), ("<p>季度报告</p><img src=\"" + png.getAbsolutePath() + "\">").getBytes(StandardCharsets.UTF_8));
        return doc;
    }

    private static void click(View v) {
        v.performClick();
        // Drains the main looper, so work posted by the click runs before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean dialogShows(String s) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Searches the whole window of every dialog that is still showing, so the text can sit
            // anywhere inside custom layouts.
            if (d.isShowing() && shows(d.getWindow().getDecorView(), s)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View v, String s) {
        // The match must be exact, not a substring. The search walks the tree depth-first and
        // stops at the first match.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }
}
