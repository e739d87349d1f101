/*
 * Launches the app's launcher activity under Robolectric with native graphics and clicks the agree
 * button on a consent dialog if one is showing. It then follows each activity the current screen
 * starts, building it in turn, until no new start is seen before a deadline. `report` is used
 * twice, for the dialog and for the final screen: it prints the visible texts found by
 * `printTexts` and writes a PNG of the view tree.
 */
package com.galrera.wordprocess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The README's start command (not part of `mvn test`): starts the backend stand-in, launches the app as the
 * launcher does, agrees to the consent dialog as a first-time user, follows the screens it opens, then prints
 * the activity reached with its visible texts and writes screenshots to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.ensureStarted();
        Context app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher activity; with none, the intent is
        // null and `launch` fails on it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // Returns the most recently created dialog, or null if none was made, hence the null and
        // showing checks.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            report("consent dialog on " + activity.getClass().getSimpleName(), consent.getWindow().getDecorView(), "start-consent.png");
            consent.findViewById(R.id.tv_ys_agree).performClick();
        }
        // Each pass advances the main looper clock by 100 ms so delayed posts (for example a
        // splash timer) fire, then sleeps 20 ms of real time so background request threads can
        // answer.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The deadline is reset rather than extended: a screen started after 1 s ends the
                // wait near 4 s instead of 20 s.
                activity = launch(next);
                end = System.currentTimeMillis() + 3000; // let the new screen load from the stand-in
            }
            Thread.sleep(20);
        }
        report("activity reached: " + activity.getClass().getName(), activity.getWindow().getDecorView(), "start-main.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The target class comes from the intent's explicit component; an intent without one
        // throws here.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void report(String title, View root, String file) throws Exception {
        System.out.println("== " + title);
        printTexts(root);
        // `createBitmap` throws for a zero width or height, so `root` must already be laid out;
        // the file goes under target/, which must exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/" + file);
    }

    private static void printTexts(View v) {
        // Stops at views that are hidden, have a hidden ancestor, or are fully clipped, skipping
        // their whole subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped; an `EditText` is a `TextView`, so typed input is printed too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
