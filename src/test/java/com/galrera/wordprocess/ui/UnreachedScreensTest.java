/*
 * Robolectric tests that start screens directly, without navigating through the app. Fragments are
 * hosted in a bare FragmentActivity, and activities are built from intents that the tests
 * construct or capture. Every test runs against BackendServer, which is started before each test.
 * Each test clicks views, then either drains the main looper or polls with TestWaits.until for
 * asynchronous answers. It then checks the intents started, the visible texts, toasts, images and
 * log lines. The helpers host, click and texts are shared by all tests: host mounts a fragment,
 * click returns the next started intent, and texts collects what the screen shows.
 */
package com.galrera.wordprocess.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galrera.wordprocess.TestWaits.until;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.banner.api.ATBannerView;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.ui.activity.HotkeyActivity;
import com.galrera.wordprocess.ui.activity.ShowDocActivity;
import com.galrera.wordprocess.ui.activity.WordWebEditActivity;
import com.galrera.wordprocess.ui.fragment.HomeFragment;
import com.galrera.wordprocess.ui.fragment.TemplateFrament;
import com.galrera.wordprocess.util.AdToponUtils;
import com.galrera.wordprocess.util.InitSwitchConfig;
import com.galrera.wordprocess.util.newutil.PraiseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.wordpress.android.editor.lib.dao.DaoManager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** The screens nothing in the app reaches yet (issue 9), started or hosted on their own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnreachedScreensTest {

    @Before
    public void start() {
        // Runs before every test, so each screen's network calls have a server to answer them.
        BackendServer.ensureStarted();
    }

    /**
     * The 400×1500 dp screen is tall enough for the recycler lists to lay out many rows. This
     * matters because texts() only sees attached child views, so rows that are never laid out
     * would be missing from the checks below.
     */
    @Test
    @Config(qualifiers = "w400dp-h1500dp")
    public void homePageOpensEditorGuidesShortcutKeysAndBanner() {
        HomeFragment home = new HomeFragment();
        FragmentActivity host = host(home);
        RecyclerView videos = host.findViewById(R.id.rv_index_video);
        // The video list and the promotion item both fill in asynchronously from server answers.
        // Clicking before both are ready would act on a half-loaded page.
        until(() -> videos.getAdapter().getItemCount() == 6 && host.findViewById(R.id.promotion_item).getVisibility() == View.VISIBLE);
        assertTrue(texts(host.findViewById(R.id.lly_fun)).containsAll(Arrays.asList("使用说明文档", "一分钟了解我", "常用快捷键")));

        // Each guide entry should start ShowDocActivity, with a "title" extra equal to the entry's
        // own label. The label and class name are joined into one string so that a single assert
        // checks both.
        Intent guide = click(host, R.id.lly_basic_operation);
        assertEquals(ShowDocActivity.class.getName() + " 使用说明文档", guide.getComponent().getClassName() + " " + guide.getStringExtra("title"));
        guide = click(host, R.id.lly_instructions);
        assertEquals(ShowDocActivity.class.getName() + " 一分钟了解我", guide.getComponent().getClassName() + " " + guide.getStringExtra("title"));
        assertTrue(guide.getStringExtra("content").contains("一分钟了解文字处理APP"));

        // Tapping "new document" must create the note before the editor starts. The lookup with
        // the "noteId" extra proves the row exists; a missing extra would default to 0.
        Intent edit = click(host, R.id.rly_new_document);
        assertEquals(WordWebEditActivity.class.getName(), edit.getComponent().getClassName());
        assertNotNull(DaoManager.getInstance(host).findNote(edit.getLongExtra("noteId", 0)));

        Intent keys = click(host, R.id.lly_shortcut_keys);
        // The intent captured from the home page is used to build HotkeyActivity, so the screen
        // starts exactly as the home page would start it.
        HotkeyActivity hotkey = Robolectric.buildActivity(HotkeyActivity.class, keys).setup().visible().get();
        assertEquals("快捷键", ((TextView) hotkey.findViewById(R.id.tv_title)).getText().toString());
        List<String> rows = texts(hotkey.findViewById(R.id.recycler_view));
        // 27 texts fit one heading followed by 13 key/description pairs (1 + 13 × 2). The first
        // four and last two entries pin that layout. Rows are only counted if they are laid out,
        // which is why this test uses the tall screen.
        assertEquals(27, rows.size());
        assertEquals(Arrays.asList("常用快捷键", "F1", "显示程序或系统帮助内容", "F2"), rows.subList(0, 4));
        assertEquals(Arrays.asList("Alt+Enter", "查看所选项目的属性"), rows.subList(25, 27));

        // the promotion banner's "comment" entry opens the praise page with its QR text
        home.setBannerList("word_process");
        ImageView banner = host.findViewById(R.id.iv_banner);
        // Each poll taps the banner again and takes the next started intent, which also removes it
        // from the queue. Early taps may happen before the new banner list has loaded and start
        // nothing, so the loop retries until the praise page opens with the expected url.
        until(() -> {
            banner.performClick();
            Intent praise = shadowOf(host).getNextStartedActivity();
            return praise != null && PraiseActivity.class.getName().equals(praise.getComponent().getClassName())
                    && "https://service.example/pages/praise.html".equals(praise.getStringExtra("url"));
        });
        // a market link opens the store page only, not also as a web page
        home.setBannerList("market");
        until(() -> {
            banner.performClick();
            Intent market = shadowOf(host).getNextStartedActivity();
            return market != null && "market://details?id=com.galrera.wordprocess".equals(market.getDataString());
        });
        // The tap that finally opened the market link must have started nothing else. Any second
        // intent from that same tap would still be queued here.
        assertNull(shadowOf(host).getNextStartedActivity());
        // a comment entry followed by one without a link: the cover shown is that of the entry a tap opens
        int placeholder = BitmapFactory.decodeResource(host.getResources(), R.drawable.banner_pl).getPixel(8, 8);
        until(() -> centre(banner) == placeholder);
        home.setBannerList("mixed");
        // Waits until neither nothing (0) nor the placeholder shows, which means the "mixed"
        // list's cover has loaded. The following tap must then open the praise page.
        until(() -> centre(banner) != 0 && centre(banner) != placeholder);
        banner.performClick();
        assertEquals(PraiseActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // an answer that comes after the page left its host is dropped
        home.setBannerList("mixed");
        // The fragment is removed synchronously, right after the fourth request goes out, so its
        // answer arrives after the fragment has left its host.
        host.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // There were four setBannerList calls, so a fourth HomeFragment log line containing
        // "dataList" shows that the answer to the last call was handled after removal without
        // failing the test.
        until(() -> ShadowLog.getLogsForTag("HomeFragment").stream().filter(l -> l.msg.contains("dataList")).count() == 4);
    }

    /** The colour in the middle of the picture shown, 0 while none is. */
    private static int centre(ImageView view) {
        // Returns 0 for any drawable that is not a bitmap, such as a colour or vector placeholder,
        // or when no drawable is set. For a 100×50 bitmap, the pixel sampled is (50, 25).
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void templatePageShowsFourCategoriesAndPagesOn() {
        FragmentActivity host = host(new TemplateFrament());
        // The four category labels are siblings inside one parent, found through the business
        // label. Their order here is the order in which they are laid out.
        assertEquals(Arrays.asList("商务展示", "职场简约", "教育培训", "卡通插画"), texts((View) host.findViewById(R.id.templet_business).getParent()));
        RecyclerView grid = host.findViewById(R.id.template_rec_view);
        // The first page of templates holds 10 items.
        until(() -> grid.getAdapter().getItemCount() == 10);
        // Scrolling to the last loaded item triggers the next page. Each poll advances the looper
        // by 200 ms so that the smooth scroll animation and the load-more request can proceed,
        // until the list grows from 10 to 12 items.
        grid.smoothScrollToPosition(9);
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return grid.getAdapter().getItemCount() == 12;
        });
        // A second scroll brings the newly loaded rows on screen, because texts() only reads
        // attached rows.
        grid.smoothScrollToPosition(11);
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return texts(grid).contains("战略合作框架");
        });
        // Choosing the cartoon category replaces the whole list. The exact three-item list shows
        // that no business templates remain.
        host.findViewById(R.id.templet_cartoon).performClick();
        until(() -> texts(grid).equals(Arrays.asList("卡通日历", "节日海报", "儿童故事书")));
    }

    @Test
    public void adBannerNativeAndRewardVideoEndInNoAd() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // Loads the ad switches from the backend config. The wait for the open flag makes sure the
        // ad calls below are not skipped.
        InitSwitchConfig.adInit(null);
        until(InitSwitchConfig::isOpenAdFlag);
        AdToponUtils ads = new AdToponUtils(host, host, "AdTest");
        FrameLayout bannerBox = new FrameLayout(host), nativeBox = new FrameLayout(host);
        ads.getBannerAd("index", bannerBox, false);
        // A failed banner still leaves its banner view added to the box. The failure is seen
        // through the log line tagged "PlayActivity".
        until(() -> ShadowLog.getLogsForTag("PlayActivity").stream().anyMatch(l -> l.msg.startsWith("onBannerFailed:showBanner")));
        assertTrue(bannerBox.getChildAt(0) instanceof ATBannerView);

        ads.getNativeAd(nativeBox);
        // A failed native ad adds nothing to its box.
        until(() -> ShadowLog.getLogsForTag("AdCommonUtils").stream().anyMatch(l -> l.msg.equals("no ad for toponad stand-in-code")));
        assertEquals(0, nativeBox.getChildCount());

        // A one-element array lets the anonymous listener record a call from inside, since
        // captured locals must be effectively final.
        boolean[] called = new boolean[1];
        ads.getPlatformAdVideo(new AdToponUtils.VideoListener() {
            public void onSuccess() { called[0] = true; }
            public void onError() { called[0] = true; }
        });
        until(() -> ShadowLog.getLogsForTag("AdTest").stream().anyMatch(l -> l.msg.startsWith("onRewardedVideoAdFailed:")));
        // Running a second of delayed main-looper work lets the failure toast post. The listener
        // must not have been called on either path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("广告加载失败"), texts(ShadowToast.getLatestToast().getView()));
        assertFalse(called[0]);
    }

    @Test
    public void praiseMakesQrCodeOfTextAndSavesPicture() throws Exception {
        // Granting the storage permission up front lets the save go straight to the media store
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The "url" extra is the text that the page turns into a QR code.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PraiseActivity.class).putExtra("url", "好评送会员");
        PraiseActivity activity = Robolectric.buildActivity(PraiseActivity.class, start).setup().visible().get();

        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qq_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        // Copies the QR bitmap into an ARGB int array, row by row, with a stride equal to the
        // width. This is the layout that ZXing's RGBLuminanceSource expects before binarising and
        // decoding.
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
        assertEquals("好评送会员", new QRCodeReader().decode(image).getText());

        // the media store's first row; its bytes are caught here, as Robolectric's file descriptors need --add-opens on JDK 17
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The first row inserted into the media store gets id 1. Registering that URI captures
        // whatever bytes the save writes to it.
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), jpeg);
        activity.findViewById(R.id.dialogDownload).performClick();
        // The saved picture must be the only or first image row: id 1, stored under "DCIM/".
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("1 DCIM/", row.getLong(row.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)) + " "
                    + row.getString(row.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.RELATIVE_PATH)));
        }
        View saved = activity.findViewById(R.id.layout_result);
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        // The saved picture is a render of layout_result, so its width and height equal the view's
        // size.
        assertEquals(saved.getWidth() + "x" + saved.getHeight(), picture.getWidth() + "x" + picture.getHeight());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    private static FragmentActivity host(Fragment fragment) {
        // A bare visible FragmentActivity is enough to host any fragment. commitNow attaches the
        // fragment synchronously, so its views can be found as soon as this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Clicks a ButterKnife-bound view (debounced till the looper runs) and returns what it started. */
    private static Intent click(FragmentActivity host, int id) {
        host.findViewById(id).performClick();
        // Running the main looper lets the click's posted work happen before the started intent is
        // read. The result is null if the click started nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Walks the tree depth-first, parent before children, and skips empty TextViews. For
        // example, a layout holding TextViews "A", "" and "B" gives ["A", "B"]. A view that is not
        // a ViewGroup ends the loop immediately.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
