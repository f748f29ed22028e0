/*
 * Drives the settings screen of a logged-in user from the main screen through Robolectric and
 * checks two of its rows on one settings instance. The blacklist row must start
 * MyBlackListActivity. Confirming logout must then show the success toast, start LaunchActivity as
 * a fresh task, finish settings and leave AccountManager logged out. The blacklist intent is taken
 * off the started-activity queue first, so the later read returns the logout intent.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.LaunchActivity;
import com.pellazo.maskparkxiaoquan.activity.MyBlackListActivity;
import com.pellazo.maskparkxiaoquan.common.AccountManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    @Test
    public void blacklistOpensAndLogoutLeadsToTheEntryScreenInANewTask() throws Exception {
        loggedIn("1");
        Activity splash = startApp();
        settle(2500);
        Activity main = follow(splash);
        Activity settings = launch(new Intent(main, SettingActivity.class));

        settings.findViewById(R.id.blackLayout).performClick();
        // Runs the work the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyBlackListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.loginOutLayout).performClick();
        // Clicks tvAgree in the latest dialog, which the logout row is expected to have opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree).performClick();
        waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent entry = shadowOf(settings).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), entry.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each one is set and ignores any other flags. For
        // example, NEW_TASK alone would keep only that bit and fail the comparison.
        assertEquals(task, entry.getFlags() & task);
        assertTrue(settings.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
    }
}
