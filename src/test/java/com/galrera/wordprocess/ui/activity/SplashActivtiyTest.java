/*
 * Drives the launcher splash screen under Robolectric through its three start paths: first start
 * with the consent dialog, declined consent, and a launcher start into a task where the splash is
 * not the root. Each test builds the splash from the launcher intent made by launch(). Where the
 * splash goes on, nextScreen() steps the main looper's clock until a started activity shows up.
 * Within one test, state passes between launches through SPUtils preferences, which is why the
 * second launch in the first test sees the stored consent flag and skips the dialog.
 */
package com.galrera.wordprocess.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.TestWaits;
import com.galrera.wordprocess.dialog.YsDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivtiyTest {

    @Before
    public void setUp() {
        // Runs before every test, so the server is up before any activity is built.
        BackendServer.ensureStarted();
    }

    static ActivityController<SplashActivtiy> launch() {
        // The launcher's action and category make this the intent a start from the home screen
        // sends.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Only the controller is built here; callers pick the lifecycle steps, setup() for the
        // full start or create() alone in the third test.
        return Robolectric.buildActivity(SplashActivtiy.class, intent);
    }

    /** Runs the main looper, moving its clock, until the splash starts the next screen. */
    static Intent nextScreen(SplashActivtiy splash) {
        // TestWaits.until keeps calling the lambda until it returns true; each try moves the clock
        // 100 ms, so delayed posts from the splash get to run.
        TestWaits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // peek leaves the intent queued, so the get call below still returns it and takes it
            // off the queue.
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksConsentThenOpensMainWithFourTabs() {
        SplashActivtiy splash = launch().setup().get();
        // setup() has run create, start and resume, so on a first start the consent dialog is
        // already up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YsDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_ys_agree).performClick();
        // Agreeing stores "1" under "ysxy"; the later launch in this test reads the same
        // preferences.
        assertEquals("1", SPUtils.getInstance().getString("ysxy"));

        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started main.
        assertTrue(splash.isFinishing());
        // the switches the stand-in answers are stored: ads on, pay checks in force
        assertEquals("0", SPUtils.getInstance().getString("app.ad.switch"));
        assertEquals("0", SPUtils.getInstance().getString("app.pay.switch"));
        // Main is built from the very intent the splash sent, so any extras it carries take
        // effect.
        TabLayout tabs = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.bottomTabView);
        assertEquals(4, tabs.getTabCount());

        // the next start skips the dialog
        SplashActivtiy again = launch().setup().get();
        // The count is over the whole test, so one shown dialog means the second start added none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), nextScreen(again).getComponent().getClassName());
    }

    @Test
    public void decliningConsentEndsTheApp() {
        SplashActivtiy splash = launch().setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ys_disagree).performClick();
        // ShadowProcess only records the kill, so the test goes on to check what was left behind.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The flag is never written, so the next start would ask for consent again.
        assertFalse(SPUtils.getInstance().contains("ysxy"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void secondLauncherStartIntoRunningTaskOnlyFinishes() {
        ActivityController<SplashActivtiy> controller = launch();
        // This has to come before create(), which is why create() runs alone instead of setup().
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
        // Three seconds of clock let any delayed start or dialog appear, so the null checks below
        // show none was scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
