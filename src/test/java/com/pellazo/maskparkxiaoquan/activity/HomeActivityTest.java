/*
 * Checks the splash screen. On a first start it loads the city list from the test server, stores
 * the area data, reports the install and opens LaunchActivity. With a logged-in account it opens
 * MainActivity instead.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;

import com.pellazo.maskparkxiaoquan.common.CityManager;
import com.pellazo.maskparkxiaoquan.utils.PrefUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends EntryTest {

    @Test
    public void splashLoadsCitiesCountsTheInstallAndOpensTheEntryScreen() throws Exception {
        Activity entry = entry();

        assertEquals(LaunchActivity.class, entry.getClass());
        // City id 301 maps to 广州 once the list has loaded.
        assertEquals("广州", CityManager.getCity(301));
        assertEquals(7, new JSONObject(PrefUtils.getArea()).getJSONArray("citys").length());
        // the first start reports the install, and the download count is sent until the server takes it
        assertEquals(Arrays.asList("100024", "100024"), server.store.downloads);
        // The flag is set once the server has accepted the count.
        assertTrue(PrefUtils.getDownLoadStatu());
    }

    @Test
    public void splashOpensTheMainScreenWhenLoggedIn() throws Exception {
        loggedIn("1");
        Activity splash = startApp();
        settle(2500);

        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
