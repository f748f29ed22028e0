/*
 * Opens another user's profile (PeopleDetailsActivity) by tapping the single row of tab one's
 * nearby list, then checks what the profile shows and what its actions do. Covered are details and
 * photos, follow and unfollow kept by the server, the chat, WeChat id reveal and copy, and block
 * and report from a popup. openProfile starts the app and finds the nearby list only on its first
 * call, keeping both in fields. A second call in the same test reuses the running main screen and
 * just taps the row again, so a reopened profile shows the state the server keeps. person() builds
 * the profile whose values the assertions compare against.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.main.MainFirstFragment;
import com.pellazo.maskparkxiaoquan.adapter.DetailsAdapter;
import com.pellazo.maskparkxiaoquan.server.Store;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another user's profile (PeopleDetailsActivity), opened from the app's start.
 */
public class PeopleDetailsActivityTest extends AppTest {

    /**
     * The logged-in user, set by the first openProfile call; tests use its uid to read the
     * server's follows and blacklist sets.
     */
    private Store.User me;
    /**
     * Null until the first openProfile call, which uses it to decide whether to start the app.
     * JUnit creates a new test instance for every test method, so each test starts the app afresh.
     */
    private MainActivity main;
    /**
     * Tab one's nearby list. Every later openProfile call taps its first child.
     */
    private RecyclerView people;

    /** A woman the server knows, with a filled-in profile. */
    private Store.User person(String wxno) {
        // The values are chosen to map onto text the tests assert: meet "2" shows as 喝咖啡, isauth
        // "1" makes tvAuth visible, and two pics give two photo cells. An empty wxno means the
        // WeChat id is hidden, and a non-empty one means it is filled in.
        Store.User she = server.store.newUser();
        she.sex = "2";
        she.nickname = "Lily";
        she.city = "301";
        she.isauth = "1";
        she.note = "hello there";
        she.yh_range = "广州";
        she.yh_job = "交友";
        she.yh_conditions = "找朋友";
        she.meet = "2";
        she.wxno = wxno;
        for (String src : new String[]{"a.jpg", "b.jpg"}) {
            Store.Pic pic = new Store.Pic();
            pic.src = src;
            she.pics.add(pic);
        }
        return she;
    }

    /** Starts the app logged in as a man once, then opens the person's profile from tab 1's nearby list. */
    private Activity openProfile(Store.User person) throws Exception {
        // Only the first call seeds her coordinates, so a person passed to a later call must be
        // the same person.
        if (main == null) {
            me = loggedIn("1");
            // Placed next to the simulated fix (same longitude, latitude 0.01 higher), and the
            // test waits for her to be the list's only row.
            person.latitude = "23.14";
            person.longitude = "113.26";
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
            Activity splash = startApp();
            settle(2500);
            main = (MainActivity) follow(splash);
            // Tab one is shown before the fix arrives.
            main.findViewById(R.id.item_bottom_1).performClick();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(23.13);
            fix.setLongitude(113.26);
            shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            // get() throws if no MainFirstFragment has been added, so the test fails here rather
            // than with a null list.
            people = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof MainFirstFragment).findFirst().get().getView().findViewById(R.id.rvPeople);
            // Waits for a laid-out child as well as the adapter count, because getChildAt(0) is
            // null until the row has been laid out.
            waitFor(() -> people.getAdapter().getItemCount() == 1 && people.getChildCount() == 1);
        }
        people.getChildAt(0).performClick();
        Activity profile = follow(main);
        // The profile's views are filled in asynchronously, so the test waits for tvCheckWX to
        // exist before returning.
        waitFor(() -> profile.findViewById(R.id.tvCheckWX) != null);
        return profile;
    }

    /** Scrolls the profile down to its block and report section and taps it. */
    private static void tapBlackSection(Activity profile) {
        // The block and report section sits at position 2 of the profile's list and only exists
        // once it is bound, so the list is scrolled there first. findViewById on the activity
        // finds the section's tvToBlack, not the one inside the popup that the click opens.
        RecyclerView list = profile.findViewById(R.id.recycler_view);
        list.smoothScrollToPosition(2);
        waitFor(() -> profile.findViewById(R.id.tvToBlack) != null);
        profile.findViewById(R.id.tvToBlack).performClick();
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is absent.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Details come from person(), for example meet "2" giving 喝咖啡. Tapping photo 1 opens a
     * full-screen pager of both photos, starting at index 1.
     */
    @Test
    public void profileShowsDetailsAndPhotosOpenFullScreen() throws Exception {
        Activity profile = openProfile(person(""));

        assertEquals("Lily", text(profile, R.id.tv_action_title));
        assertEquals("hello there", text(profile, R.id.tvIntroduce));
        assertEquals("广州", text(profile, R.id.tvOftenCity));
        assertEquals("找朋友", text(profile, R.id.tvWantSex));
        assertEquals("喝咖啡", text(profile, R.id.tvFirstMeet));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvAuth).getVisibility());
        RecyclerView photos = profile.findViewById(R.id.rvPhoto);
        assertEquals(2, photos.getChildCount());

        photos.getChildAt(1).performClick();
        // The pager lives inside a dialog, so it is found by searching the dialog window's view
        // tree.
        ViewPager pager = findPager(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Once per layout pass, however often bound: the grid's height, then the other two sections' summed.
        RecyclerView list = profile.findViewById(R.id.recycler_view);
        list.smoothScrollToPosition(2);
        waitFor(() -> profile.findViewById(R.id.item4) != null);
        // The listener is installed only after the later sections are bound. The rebind and settle
        // let the first reports pass, and clearing the list then keeps only what one fresh layout
        // pass reports. The second report must carry type 1003 and the heights of item3 and item4
        // added together.
        List<String> heights = new ArrayList<>();
        ((DetailsAdapter) ReflectionHelpers.getField(profile, "adapter")).setListener((height, type) -> heights.add(type + ":" + height));
        list.getAdapter().notifyDataSetChanged();
        settle(100);
        heights.clear();
        list.requestLayout();
        settle(100);
        int sum = profile.findViewById(R.id.item3).getHeight() + profile.findViewById(R.id.item4).getHeight();
        assertEquals(2, heights.size());
        assertEquals("1003:" + sum, heights.get(1));
    }

    /**
     * Searches the view tree depth-first and returns the first ViewPager found, or null if there
     * is none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    /**
     * Following sets the label from 关注 to 已关注 only after the server's follows set for me.uid holds
     * her uid. Reopening the profile must show that state from the server, and unfollowing
     * reverses both the label and the server set.
     */
    @Test
    public void followAndUnfollowAreKeptByTheServer() throws Exception {
        Store.User she = person("");
        Activity profile = openProfile(she);
        TextView concern = profile.findViewById(R.id.tvConcern);
        assertEquals("关注", concern.getText().toString());

        concern.performClick();
        waitFor(() -> concern.getText().toString().equals("已关注"));
        assertTrue(server.store.of(server.store.follows, me.uid).contains(she.uid));

        Activity again = openProfile(she);
        TextView concernAgain = again.findViewById(R.id.tvConcern);
        assertEquals("已关注", concernAgain.getText().toString());
        concernAgain.performClick();
        waitFor(() -> concernAgain.getText().toString().equals("关注"));
        assertFalse(server.store.of(server.store.follows, me.uid).contains(she.uid));
    }

    /**
     * The chat screen gets a ChatInfo extra named "chatInfo" carrying her uid as id and her
     * nickname as chat name.
     */
    @Test
    public void chatOpensTheChatWithThatPerson() throws Exception {
        Store.User she = person("");
        Activity profile = openProfile(she);

        profile.findViewById(R.id.tvChat).performClick();
        Activity chat = follow(profile);
        assertEquals(ChatActivity.class, chat.getClass());
        ChatInfo info = (ChatInfo) chat.getIntent().getSerializableExtra("chatInfo");
        assertEquals(she.uid, info.getId());
        assertEquals("Lily", info.getChatName());
    }

    /**
     * A filled-in id first shows the 已填写 prompt. A click reveals the id, and a long click copies
     * it to the clipboard with a 复制成功 toast. Reopening the profile shows the id directly, so the
     * reveal is kept between openings.
     */
    @Test
    public void weChatIdIsCheckedThenShownAndCopied() throws Exception {
        Store.User she = person("lily_wx");
        Activity profile = openProfile(she);
        TextView wx = profile.findViewById(R.id.tvCheckWX);
        assertEquals("已填写,点击查看", wx.getText().toString());

        wx.performClick();
        // The view is looked up again on every poll rather than reusing wx, so the check holds
        // even if the row is rebound.
        waitFor(() -> ((TextView) profile.findViewById(R.id.tvCheckWX)).getText().toString().equals("lily_wx"));
        profile.findViewById(R.id.tvCheckWX).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lily_wx", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        Activity again = openProfile(she);
        assertEquals("lily_wx", text(again, R.id.tvCheckWX));
    }

    /**
     * An empty wxno shows the hidden text, and a click only answers with a toast that points to
     * the private chat.
     */
    @Test
    public void hiddenWeChatIdSendsToThePrivateChat() throws Exception {
        Activity profile = openProfile(person(""));
        TextView wx = profile.findViewById(R.id.tvCheckWX);
        assertEquals("已隐藏,私聊找我吧", wx.getText().toString());

        wx.performClick();
        waitFor(() -> "私聊获取微信号".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Both actions start from the same section, and each tap opens a new popup. Blocking adds her
     * uid to the server's blacklist for me.uid and closes the popup. Reporting opens
     * ReportActivity with her uid as "oid".
     */
    @Test
    public void blockAndReportFromTheProfile() throws Exception {
        Store.User she = person("");
        Activity profile = openProfile(she);

        tapBlackSection(profile);
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.tvToBlack).performClick();
        waitFor(() -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.of(server.store.blacklist, me.uid).contains(she.uid));
        assertFalse(more.isShowing());

        tapBlackSection(profile);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvReport).performClick();
        Activity report = follow(profile);
        assertEquals(ReportActivity.class, report.getClass());
        assertEquals(she.uid, report.getIntent().getStringExtra("oid"));
    }
}
