/*
 * Drives the main screen from a cold start through the splash screen under Robolectric, with the
 * server state seeded by AppTest helpers. The first test grants every permission and simulates a
 * GPS fix. It then checks that the chat kit signs in, the person config is cached, the fix reaches
 * the user's server record, each bottom item shows its own tab, and back must be pressed twice to
 * exit. The second test cuts the network after the splash and refuses every permission the main
 * screen asks for. It checks that exactly one tab, tab one, is shown and selected. Both tests read
 * the visible tab through shown().
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.main.MainFirstFragment;
import com.pellazo.maskparkxiaoquan.activity.main.MainFiveFragment;
import com.pellazo.maskparkxiaoquan.activity.main.MainFourFragment;
import com.pellazo.maskparkxiaoquan.activity.main.MainSecondFragment2;
import com.pellazo.maskparkxiaoquan.activity.main.MainThirdFragment3;
import com.pellazo.maskparkxiaoquan.server.Store;
import com.pellazo.maskparkxiaoquan.utils.PrefUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /** The tab MainActivity shows. */
    static Class<?> shown(MainActivity main) {
        // Scans every fragment the support manager holds and returns the class of the first one
        // placed in container R.id.tb that is not hidden, or null if there is none. Inactive tabs
        // stay added but hidden, so the container id alone cannot tell them apart and the isHidden
        // check is what picks out the shown one.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.tb && !fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    /**
     * Happy path: the tabs are switched in a fixed order, and the back-press exit is checked last
     * because it finishes the activity.
     */
    @Test
    public void startSignsInCachesTheConfigHandsTheKnownFixToTabOneAndSwitchesTabs() throws Exception {
        Store.User me = loggedIn("1");
        // Granted before startApp so that no permission request is pending when the main screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, CAMERA, WRITE_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        // The fix is put in place before the app starts, and the server record is later expected
        // to hold its coordinates as the strings "23.13" and "113.26".
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        Activity splash = startApp();
        // Lets the splash screen's time run out so that follow() can pick up the activity it
        // starts.
        settle(2500);
        MainActivity main = (MainActivity) follow(splash);
        // Sign-in and the config cache both arrive asynchronously, so the test waits until the
        // chat kit reports this uid and the saved person info contains the "man_jobs" key.
        waitFor(() -> me.uid.equals(TUIKit.getLoginUser()) && PrefUtils.getPersonMsg().contains("man_jobs"));
        // The start lands on MainThirdFragment3, which is the item_bottom_3 tab, not tab one.
        assertEquals(MainThirdFragment3.class, shown(main));
        waitFor(() -> "23.13".equals(me.latitude));
        assertEquals("113.26", me.longitude);

        // items and tabs are parallel arrays: clicking items[i] must show tabs[i]. The order ends
        // on item_bottom_3, so every click changes the tab, including the last one, which goes
        // back from MainFiveFragment.
        int[] items = {R.id.item_bottom_1, R.id.item_bottom_2, R.id.item_bottom_4, R.id.item_bottom_5, R.id.item_bottom_3};
        Class<?>[] tabs = {MainFirstFragment.class, MainSecondFragment2.class, MainFourFragment.class,
                MainFiveFragment.class, MainThirdFragment3.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // Idles the main looper so that the fragment transaction the click queued has run
            // before shown() is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], shown(main));
        }

        // The first back press only shows the "press again" toast and keeps the activity alive;
        // the second one finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Failure path: the network is cut and every permission request is refused, yet the screen
     * must still settle on a single tab.
     */
    @Test
    public void refusedPermissionsWithTheServerAwayShowTabOneAlone() throws Exception {
        loggedIn("1");
        // With the camera allowed, the location fetch asks for nothing and the helper's request is answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        Activity splash = startApp();
        settle(2500);
        // Cut only after the splash has run, so the splash's own calls succeed and the main
        // screen's calls fail.
        network(false);
        MainActivity main = (MainActivity) follow(splash);
        // Gives the main screen time to issue its permission request before the last request is
        // read.
        settle(300);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Answers that request with PERMISSION_DENIED for every permission it listed, delivered
        // straight to onRequestPermissionsResult as the system would.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();

        // Counts the visible fragments in R.id.tb instead of only asking shown(), to prove that no
        // second tab is left showing alongside tab one.
        long visible = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.tb && !fragment.isHidden()).count();
        assertEquals(1, visible);
        assertEquals(MainFirstFragment.class, shown(main));
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The bottom navigation's selection must agree with the fragment that is shown.
        assertEquals(R.id.item_bottom_1, navigation.getSelectedItemId());
        // Tab switching must keep working after the refusals.
        main.findViewById(R.id.item_bottom_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainThirdFragment3.class, shown(main));
    }
}
