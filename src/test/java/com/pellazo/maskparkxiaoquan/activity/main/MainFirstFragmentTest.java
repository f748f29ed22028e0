/*
 * Exercises the first main tab's people list against a store seeded with eleven women and one man.
 * A simulated GPS fix triggers the first load. Swipes on the refresh layout load the next page or
 * reload the list, the heart icon follows a user, and a row opens PeopleDetailsActivity with the
 * fix as extras. Later steps cover an offline reload, a tab switch whose late answer must be
 * ignored, the 活跃 ordering, and the sex toggle that swaps the list to the man.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.MainActivity;
import com.pellazo.maskparkxiaoquan.activity.PeopleDetailsActivity;
import com.pellazo.maskparkxiaoquan.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainFirstFragmentTest extends AppTest {

    /**
     * Scrolls to the position and idles the main looper so the row is laid out; findViewByPosition
     * returns null for rows that are not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void nearbyAndActivePeopleLikeOpenAndSexToggle() throws Exception {
        Store.User me = loggedIn("1");
        // Seconds, the unit login_time is written in below.
        long now = System.currentTimeMillis() / 1000;
        Store.User[] women = new Store.User[11];
        for (int i = 0; i < women.length; i++) {
            women[i] = server.store.newUser();
            women[i].sex = "2";
            women[i].nickname = "w" + i;
            women[i].city = "301";
            // Woman i lies 0.01*(i+1) degrees north of the fix at 23.13, so w0 is nearest at 23.14
            // and w10 farthest at 23.24. Login times run from now-600 for w0 up to now for w10, so
            // w10 logged in most recently.
            women[i].latitude = String.valueOf(23.13 + 0.01 * (i + 1));
            women[i].longitude = "113.26";
            women[i].login_time = String.valueOf(now - 600 + i * 60);
        }
        Store.User man = server.store.newUser();
        man.sex = "1";
        man.nickname = "m";
        man.latitude = "23.2";
        man.longitude = "113.3";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        Activity splash = startApp();
        settle(2500);
        MainActivity main = (MainActivity) follow(splash);
        main.findViewById(R.id.item_bottom_1).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFirstFragment).findFirst().get().getView();
        RecyclerView list = tab.findViewById(R.id.rvPeople);
        View refresh = tab.findViewById(R.id.refreshLayout);
        // The first page holds 10 of the 11 women, nearest first; the upward swipe below loads the
        // 11th, and the later downward pull reloads a single page of 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("w0", name(list, 0));
        assertEquals("w9", name(list, 9));
        swipe(refresh, 100, 400, 0, -300);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Brings the list back to its top before the downward pull.
        row(list, 0);
        swipe(refresh, 100, 100, 0, 300);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        ImageView heart = row(list, 0).findViewById(R.id.ivIsLike);
        // Lets the heart image settle before its drawable is kept as the baseline for the change
        // check.
        settle(300);
        Drawable before = heart.getDrawable();
        heart.performClick();
        // Passes only when the store lists w0 among my follows and the heart shows a different,
        // non-null drawable.
        waitFor(() -> server.store.of(server.store.follows, me.uid).contains(women[0].uid) && heart.getDrawable() != before && heart.getDrawable() != null);

        row(list, 0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(PeopleDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(women[0].uid, details.getStringExtra("oid"));
        // lat and loc carry the simulated fix, not the woman's own coordinates.
        assertEquals(23.13, details.getDoubleExtra("lat", 0), 0);
        assertEquals(113.26, details.getDoubleExtra("loc", 0), 0);

        // A refresh that cannot reach the server leaves no rows of the cleared list on screen.
        row(list, 0);
        network(false);
        swipe(refresh, 100, 100, 0, 300);
        settle(300);
        assertEquals(0, list.getChildCount());
        network(true);

        // 活跃 and back to 推荐 before either answers: the late 活跃 answer is dropped.
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).view.performClick();
        tabs.getTabAt(0).view.performClick();
        settle(1000);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("w0", name(list, 0));

        ((TabLayout) tab.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // On 活跃 the woman who logged in most recently, w10, comes first, and one page still holds
        // 10.
        assertEquals("w10", name(list, 0));

        tab.findViewById(R.id.ivSex).performClick();
        // After the ivSex toggle the 活跃 list is empty, and 推荐 then holds only the man.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        ((TabLayout) tab.findViewById(R.id.tabLayout)).getTabAt(0).view.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("m", name(list, 0));
        row(list, 0).performClick();
        // The man's row opens no details screen and shows this toast instead.
        assertEquals("同性用户无法查看详情页", ShadowToast.getTextOfLatestToast());
    }
}
