/*
 * Opens the screens that tab five leads to, using MyTabTest's open, tap and row helpers, with data
 * written straight into the in-process server's store. Each test checks both what the screen shows
 * and the server state after an action. In the follows and blacklist tests, two rows are removed
 * one right after the other, so removal must not depend on the first reply arriving. person()
 * creates a female user with a fixed city code, age, job and a login time of now. loadMore and
 * count are local probes on a screen's refresh layout and list.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.main.MyTabTest;
import com.pellazo.maskparkxiaoquan.server.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens tab 5 opens: follows, blacklist, bind phone, membership, customer service, invites.
 */
public class PersonCenterScreensTest extends MyTabTest {

    /**
     * Two followed users are shown, and city code "302" is rendered as 深圳. A row click starts that
     * user's profile, and the collect buttons unfollow both on the server.
     */
    @Test
    public void followsOpenAProfileAndUnfollow() throws Exception {
        Store.User me = loggedIn("1");
        Store.User her = person("小美");
        server.store.of(server.store.follows, me.uid).add(her.uid);
        server.store.of(server.store.follows, me.uid).add(person("小丽").uid);
        Activity list = open(R.id.likeLayout);
        waitFor(() -> count(list, R.id.rvCollect) == 2);
        // No more pages exist, so the pull only shows and hides the spinner; the rows must still
        // be in place afterwards.
        loadMore(list);
        assertEquals("小美", text(row(list, R.id.rvCollect, 0, R.id.tvName)));
        assertEquals("深圳", text(row(list, R.id.rvCollect, 0, R.id.tvCity)));

        row(list, R.id.rvCollect, 0, 0).performClick();
        // getNextStartedActivity reads the started intent without running the profile, so the list
        // stays in the foreground for the clicks below.
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(PeopleDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(her.uid, profile.getStringExtra("oid"));

        // Both unfollowed before the first answer is in.
        View second = row(list, R.id.rvCollect, 1, R.id.collect);
        // The second row's button was taken before this click because removing row 0 shifts
        // positions, and index 1 might no longer exist when needed.
        row(list, R.id.rvCollect, 0, R.id.collect).performClick();
        second.performClick();
        waitFor(() -> count(list, R.id.rvCollect) == 0);
        assertTrue(server.store.of(server.store.follows, me.uid).isEmpty());
    }

    /**
     * Blacklist entries are removed by swiping a row left and tapping what the swipe uncovers at
     * its right edge.
     */
    @Test
    public void blacklistEntrySwipedAway() throws Exception {
        Store.User me = loggedIn("1");
        Store.User him = person("阿强");
        server.store.of(server.store.blacklist, me.uid).add(him.uid);
        server.store.of(server.store.blacklist, me.uid).add(person("阿明").uid);
        Activity list = open(R.id.blackLayout);
        waitFor(() -> count(list, R.id.rvBlack) == 2);
        loadMore(list);
        View row = row(list, R.id.rvBlack, 0, 0);
        assertEquals("阿强", text(row.findViewById(R.id.tvName)));

        // Both deleted before the first answer is in.
        RecyclerView rows = list.findViewById(R.id.rvBlack);
        // Taken before any touches, for the same reason as in the follows test: deleting row 0
        // shifts the remaining rows.
        View next = row(list, R.id.rvBlack, 1, 0);
        for (View each : new View[]{row, next}) {
            float y = each.getTop() + each.getHeight() / 2f;
            float right = each.getRight();
            // For each row, at its vertical center: press 50 px in from the right edge, drag 200
            // px left and lift, then tap 10 px in from the right edge. The list reaching zero
            // proves that this tap deletes the row.
            for (float[] touch : new float[][]{{MotionEvent.ACTION_DOWN, right - 50}, {MotionEvent.ACTION_MOVE, right - 250},
                    {MotionEvent.ACTION_UP, right - 250}, {MotionEvent.ACTION_DOWN, right - 10}, {MotionEvent.ACTION_UP, right - 10}}) {
                long t = SystemClock.uptimeMillis();
                // Down time and event time are both now, and the meta state is 0; a row's y is
                // computed from its top at the moment it is swiped.
                rows.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) touch[0], touch[1], y, 0));
            }
        }
        waitFor(() -> count(list, R.id.rvBlack) == 0);
        assertTrue(server.store.of(server.store.blacklist, me.uid).isEmpty());
    }

    /**
     * With phone null, the phone row opens the bind screen. The code the server stored for the
     * number is typed in, and after the save the server user's phone holds the number. The unpaid
     * membership keeps ugroup "0" and the screen open. Customer service opens a chat titled 客服.
     */
    @Test
    public void phoneBoundMembershipUnpaidAndCustomerServiceChat() throws Exception {
        Store.User me = loggedIn("1");
        me.phone = null;
        Activity bind = open(R.id.phoneLayout);
        assertEquals(BindPhoneActivity.class, bind.getClass());
        ((EditText) bind.findViewById(R.id.etPhone)).setText("13900001111");
        tap(bind, R.id.tvSendCode);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.etPhoneCode)).setText(server.store.smsCodes.get("13900001111"));
        // The SMS code is read from the server store, so the send-code tap must have been answered
        // before this line.
        tap(bind, R.id.tvNext);
        waitFor(bind::isFinishing);
        assertEquals("13900001111", me.phone);

        Activity member = open(R.id.memberLayout);
        assertEquals(3, count(member, R.id.rvMember));
        // Picks the second of the three plans before paying.
        row(member, R.id.rvMember, 1, R.id.itemLayout).performClick();
        tap(member, R.id.tvPay);
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(member.isFinishing());
        assertEquals("0", me.ugroup);

        Activity chat = open(R.id.kefuLayout);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("客服", text(chat, R.id.tv_action_title));
    }

    /**
     * One invited friend with ugroup "1" is listed as a member (是). Claiming moves the three
     * receivable units into tvMember, setting the server user's ugroup to "1" and expires to more
     * than two days from now. The first save fails because the camera folder does not exist yet,
     * and the second one writes a non-empty file.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp") // a phone tall enough to show the list under the QR code
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery decodes the saved card
    public void invitesShownClaimedCopiedAndSaved() throws Exception {
        Store.User me = loggedIn("1");
        Store.User friend = person("小红");
        friend.inviter = me.uid;
        // A fixed bind time, in seconds like the other server timestamps.
        friend.bindTime = 1700000000;
        friend.ugroup = "1";
        Activity invite = open(R.id.inviteLayout);
        waitFor(() -> me.code.equals(text(invite, R.id.tvInviteCode)));
        assertEquals("1", text(invite, R.id.tvInviteNum));
        assertEquals("3", text(invite, R.id.tvReceiveMember));
        assertEquals("0", text(invite, R.id.tvMember));
        assertTrue(((ImageView) invite.findViewById(R.id.ivInviteCode)).getDrawable() instanceof BitmapDrawable);
        waitFor(() -> count(invite, R.id.rvInviteFriends) == 1);
        assertEquals("小红", text(row(invite, R.id.rvInviteFriends, 0, R.id.tvName)));
        assertEquals("是", text(row(invite, R.id.rvInviteFriends, 0, R.id.tvIsVip)));

        tap(invite, R.id.tvCopy);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(invite, R.id.tvReceive);
        waitFor(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", me.ugroup);
        // expires is in seconds: now/1000 plus 2 × 86400, which is two days.
        assertTrue(Long.parseLong(me.expires) > System.currentTimeMillis() / 1000 + 2 * 86400);
        waitFor(() -> "3".equals(text(invite, R.id.tvMember)));
        assertEquals("0", text(invite, R.id.tvReceiveMember));

        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/inviteCode.jpg");
        tap(invite, R.id.tvSave);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        // Gives the save time to finish before its toast is read.
        settle(1200);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast()); // no camera folder yet
        // mkdirs returning true also proves the folder did not exist during the first save.
        assertTrue(saved.getParentFile().mkdirs()); // the phone's camera folder
        tap(invite, R.id.tvSave);
        Dialog card = ShadowDialog.getLatestDialog();
        // The card dialog shows the same invite code that is saved as the image.
        assertEquals(me.code, text(card.findViewById(R.id.tvInviteCode)));
        card.findViewById(R.id.tvSave).performClick();
        settle(1200);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }

    /**
     * login_time is now in seconds, the same unit as expires above.
     */
    private Store.User person(String name) {
        Store.User other = server.store.newUser();
        other.nickname = name;
        other.sex = "2";
        other.city = "302";
        other.age = "24";
        other.job = "设计师";
        other.login_time = String.valueOf(System.currentTimeMillis() / 1000);
        return other;
    }

    /** Pulls up at the end of the list: its spinner shows, then goes. */
    private static void loadMore(Activity screen) {
        // The swipe goes up by 300 px from y 200. The spinner is taken to be the layout's last
        // child and must be visible at once. It must be GONE once loading ends, or waitFor keeps
        // polling.
        ViewGroup layout = screen.findViewById(R.id.refreshLayout);
        swipe(layout, 100, 200, 0, -300);
        View spinner = layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(spinner instanceof ProgressBar && spinner.getVisibility() == View.VISIBLE);
        waitFor(() -> spinner.getVisibility() == View.GONE);
    }

    /**
     * Reads the adapter's item count, not the laid-out children, so rows scrolled off screen still
     * count.
     */
    private static int count(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
