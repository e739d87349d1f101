/*
 * Drives CouponActivity through three redeem attempts in one test. An empty code raises a prompt
 * dialog. An unknown code is refused by the server, shown in an AlertDialog, and starts nothing. A
 * valid code padded with spaces is accepted, and confirming the dialog opens WelfareActivity with
 * "活动" as its source title. waitForConfirm lets each server-answered attempt wait for a fresh
 * dialog rather than reuse the previous one.
 */
package com.galrera.wordprocess.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrera.wordprocess.R;
import com.galrera.wordprocess.TestWaits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Redeeming a code: the request goes through the okhttputils replacement, the answer shows in the XPopup/PromptDialog replacements. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void redeemShowsServerAnswerAndGoodCodeLeadsToWelfare() {
        BackendServer.ensureStarted();
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        EditText code = activity.findViewById(R.id.coupon_txt);

        activity.findViewById(R.id.coupon_btn).performClick();
        // The prompt's view is the first child of the dialog's content frame, and its message is
        // that view's second child (index 1).
        ViewGroup tip = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("请输入兑换码", ((TextView) tip.getChildAt(1)).getText().toString());

        code.setText("NO-SUCH-CODE");
        activity.findViewById(R.id.coupon_btn).performClick();
        AlertDialog refused = waitForConfirm();
        assertEquals("兑换码无效或已被使用", shadowOf(refused).getMessage().toString());
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(refused.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The surrounding spaces must be trimmed before the code is checked, because this padded
        // code is expected to succeed.
        code.setText(" WELCOME100 ");
        activity.findViewById(R.id.coupon_btn).performClick();
        AlertDialog redeemed = waitForConfirm();
        assertEquals("兑换成功,马上去使用", shadowOf(redeemed).getMessage().toString());
        redeemed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelfareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("活动", next.getStringExtra("sourceTitle"));
    }

    private static AlertDialog waitForConfirm() {
        // The dialog showing before the click is recorded and compared by identity, so only a
        // dialog created after the click ends the wait.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        TestWaits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
