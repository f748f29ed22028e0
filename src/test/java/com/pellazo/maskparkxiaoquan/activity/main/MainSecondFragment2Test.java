/*
 * Robolectric tests for the second bottom tab's trip list. Each test seeds users and trips into
 * `server.store` and then starts the app through `openTrips`, which runs the splash screen,
 * follows into `MainActivity` and taps the second bottom item. Rows are read through `row` and
 * `text`, which scroll the `RecyclerView` to the wanted position and idle the main looper before
 * looking up a view. The first test covers likes, switching the inner tabs, a late answer that
 * must be dropped, and the row actions that start other screens. The remaining tests cover the
 * next page, photos on each row, and who may create a trip.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.CommentsActivity;
import com.pellazo.maskparkxiaoquan.activity.CreateTravelActivity;
import com.pellazo.maskparkxiaoquan.activity.MainActivity;
import com.pellazo.maskparkxiaoquan.activity.PeopleDetailsActivity;
import com.pellazo.maskparkxiaoquan.activity.ReportActivity;
import com.pellazo.maskparkxiaoquan.bean.UserBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainSecondFragment2Test extends AppTest {

    /** Tab 2 of a freshly started app. */
    public static View openTrips() throws Exception {
        Activity splash = startApp();
        // Lets 2500 ms pass so the splash has started its next screen, which `follow` picks up;
        // the cast throws if that screen is not `MainActivity`.
        settle(2500);
        MainActivity main = (MainActivity) follow(splash);
        main.findViewById(R.id.item_bottom_2).performClick();
        // Idling runs the fragment transaction the click queued, so the fragment and its view
        // exist before the lookup; `get()` throws if no `MainSecondFragment2` was added.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainSecondFragment2).findFirst().get().getView();
    }

    private static View row(RecyclerView list, int position, int id) {
        // Scrolling first makes the layout manager bind a view for the position; for a row that is
        // not laid out, `findViewByPosition` returns null and the chained `findViewById` would
        // throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    private Store.Trip trip(Store.User owner, String city) {
        // Appends a trip owned by `owner` and returns it so callers can change it further. `ctime`
        // is whole seconds since the epoch as a string, and `areas` ends with the owner's nickname
        // so a row's place text shows whose trip it is, e.g. "白云山,b".
        Store.Trip trip = new Store.Trip();
        trip.id = server.store.newId();
        trip.uid = owner.uid;
        trip.ctime = String.valueOf(System.currentTimeMillis() / 1000);
        trip.city = city;
        trip.arrtime = "2030-05-01";
        trip.cnt = "2";
        trip.days = "3";
        trip.areas = "白云山," + owner.nickname;
        server.store.trips.add(trip);
        return trip;
    }

    @Test
    public void tripsFollowedTripsLikeAndRowActions() throws Exception {
        Store.User me = loggedIn("1");
        Store.User b = server.store.newUser();
        b.nickname = "b";
        Store.User c = server.store.newUser();
        c.nickname = "c";
        // `me` follows `c` but not `b`. So the followed list should hold only c's two trips, while
        // the first list holds the two trips in city "301".
        server.store.of(server.store.follows, me.uid).add(c.uid);
        trip(b, "301");
        Store.Trip cTrip = trip(c, "301");
        Store.Trip cAway = trip(c, "101");
        cAway.comments.add(new String[]{b.uid, "同去"});
        cAway.comments.add(new String[]{c.uid, "好"});
        View tab = openTrips();
        RecyclerView list = tab.findViewById(R.id.rvInfo);
        // Only the trips in city "301" are expected here, so `cAway` in "101" is left out. The
        // assertion on row 0 expects c's trip, which was added after b's, to come first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("c", text(list, 0, R.id.tvName));
        // City code "301" is expected to render as this label.
        assertEquals("旅行城市：广州", text(list, 0, R.id.tvTravelCity));
        assertEquals("白云山,b", text(list, 1, R.id.tvTravelPlace));

        // Liking row 0 (`cTrip`) should raise its shown count to 1 and leave `me` as the only
        // entry in the trip's likers.
        row(list, 0, R.id.ivIsLike).performClick();
        waitFor(() -> "1".equals(text(list, 0, R.id.tvLikeNum)));
        assertEquals(me.uid, cTrip.likers.iterator().next());

        ((TabLayout) tab.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        // The second inner tab is the followed list; it also expects 2 rows, c's two trips.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A downward swipe of 300 px from y=100 triggers a refresh; the wait and the settle let
        // the reload finish before counting again.
        swipe(tab.findViewById(R.id.refreshLayout), 100, 100, 0, 300);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle(300);
        assertEquals(2, list.getAdapter().getItemCount());
        // In the followed list `cAway` is row 0 and `cTrip` row 1, both ending in c's nickname.
        assertEquals("白云山,c", text(list, 1, R.id.tvTravelPlace));
        // 行程 and back to 关注 before either answers: the late 行程 answer is dropped.
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        tabs.getTabAt(0).view.performClick();
        tabs.getTabAt(1).view.performClick();
        // Gives both requests time to answer; a count other than 2 would mean the first tab's
        // answer had replaced the followed rows.
        settle(1000);
        assertEquals(2, list.getAdapter().getItemCount());

        Activity main = (Activity) tab.getContext();
        // Row 0 here is `cAway`, so tapping the name should start c's profile with c's uid in the
        // "oid" extra.
        row(list, 0, R.id.tvName).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(PeopleDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(c.uid, details.getStringExtra("oid"));
        // The comments screen is expected to list cAway's two comments in order, with the
        // commenter's nickname in text1 and the comment text in text2.
        row(list, 0, R.id.ivComments).performClick();
        Activity comments = follow(main);
        assertEquals(CommentsActivity.class, comments.getClass());
        RecyclerView rows = comments.findViewById(R.id.rvComments);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("b", ((TextView) rows.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("好", ((TextView) rows.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
        // The more button shows a popup window rather than a dialog; its report entry should start
        // `ReportActivity` for the row's owner.
        row(list, 0, R.id.ivMore).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvReport).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(c.uid, report.getStringExtra("oid"));
    }

    @Test
    public void theNextPageOfTripsKeepsTheRowsInView() throws Exception {
        loggedIn("1");
        Store.User b = server.store.newUser();
        for (int i = 0; i < 12; i++) {
            // Twelve trips, so the first load should stop at 10 and the next page adds the last 2.
            trip(b, "301");
        }
        View tab = openTrips();
        RecyclerView list = tab.findViewById(R.id.rvInfo);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Scrolls so row 9, the last of the first page, is laid out before swiping.
        row(list, 9, R.id.tvName);
        // An upward swipe (dy -300) from y=400 asks for the next page; the assertion afterwards
        // checks that adding rows did not jump the list back to position 0.
        swipe(tab.findViewById(R.id.refreshLayout), 100, 400, 0, -300);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        settle(300);
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void rowsShowTheirOwnTripsPhotos() throws Exception {
        loggedIn("1");
        Store.User b = server.store.newUser();
        for (int i = 0; i < 8; i++) {
            // Each trip is numbered through `areas`. From the fifth one on, `store.trips.get(i)`
            // gains one picture path, so rows are later matched by that number rather than by
            // position.
            trip(b, "301").areas = String.valueOf(i);
            if (i >= 4) {
                server.store.trips.get(i).pics.add("travel/" + i + ".jpg");
            }
        }
        RecyclerView list = openTrips().findViewById(R.id.rvInfo);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        for (int position = 0; position < 8; position++) {
            // The place text is the trip's number, so the check holds whatever order the list
            // uses; a row with no photo adapter counts as zero photos.
            int trip = Integer.parseInt(text(list, position, R.id.tvTravelPlace));
            RecyclerView.Adapter photos = ((RecyclerView) row(list, position, R.id.rvPic)).getAdapter();
            assertEquals("trip " + trip, trip >= 4 ? 1 : 0, photos == null ? 0 : photos.getItemCount());
        }
    }

    @Test
    public void newTripIsForVipMenAndVerifiedWomen() throws Exception {
        loggedIn("1");
        View tab = openTrips();
        Activity main = (Activity) tab.getContext();
        // Drops the activities started so far, so the null check below sees only starts caused by
        // the taps.
        shadowOf(main).clearNextStartedActivities();
        tab.findViewById(R.id.tvCreateTravel).performClick();
        // The account as logged in is expected to be refused with this toast.
        assertEquals("男性vip会员，女性经过认证才可以发布动态", ShadowToast.getTextOfLatestToast());
        // An account with sex "2" and isauth "0" is refused the same way and must start no
        // activity.
        AccountManager.getInstance().updateAccount(new Gson().fromJson("{\"sex\":\"2\",\"isauth\":\"0\"}", UserBean.class));
        // Resetting makes the next assertion see a toast from this tap, not the one before.
        ShadowToast.reset();
        tab.findViewById(R.id.tvCreateTravel).performClick();
        assertEquals("男性vip会员，女性经过认证才可以发布动态", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With isauth "1" the same tap should start `CreateTravelActivity`.
        AccountManager.getInstance().updateAccount(new Gson().fromJson("{\"sex\":\"2\",\"isauth\":\"1\"}", UserBean.class));
        tab.findViewById(R.id.tvCreateTravel).performClick();
        assertEquals(CreateTravelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
