/*
 * Walks one trip through the create-trip screen, opened from the trips tab. After each required
 * field is filled it taps publish and checks the toast naming the next missing one, in the order
 * city, arrival time, places, picture. It then fails one upload with the network down, retries
 * with the network up, and checks the trip the test server stored. The helpers tap by text or by
 * id and always run the main looper after a tap.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.main.MainSecondFragment2Test;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateTravelActivityTest extends AppTest {

    /** Taps the view showing this text under root. */
    private static boolean tap(View root, String text) {
        // Depth-first, and only the first matching view is clicked. False means no view under root
        // shows the text yet, which lets waitFor retry while a list fills.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a bound view (ButterKnife takes one tap per frame). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after each tap keeps the next tap from landing in the same frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps publish: the toast it shows, while the button stays usable for the next try. */
    private static String publish(Activity screen) {
        // The reset comes first, so the toast read below is one this tap produced and not an
        // earlier one.
        ShadowToast.reset();
        View push = screen.findViewById(R.id.iv_action_right);
        // The button must be enabled, otherwise the click would do nothing and the wait below
        // would time out.
        assertTrue(push.isEnabled());
        push.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aTripWithCityDatePickersPlacesAndPhotosIsPublished() throws Exception {
        Store.User me = loggedIn("1");
        AccountManager.getInstance().getAccount().setUgroup("1");
        View tab = MainSecondFragment2Test.openTrips();
        tab.findViewById(R.id.tvCreateTravel).performClick();
        Activity screen = follow((Activity) tab.getContext());
        assertEquals("请选择旅游城市", publish(screen));

        tap(screen, R.id.tvTravelCity);
        // Kept so that receiveResult below answers this exact request.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        Activity cities = launch(pick);
        // Retried until the city list has loaded and shows the entry.
        waitFor(() -> tap(cities.findViewById(R.id.rv_city), "广州"));
        tap(cities, R.id.tvCommit);
        // The picker returns the chosen city's province index in the PROVICE extra.
        assertEquals(3, shadowOf(cities).getResultIntent().getIntExtra(SelectCityActivity.PROVICE, 0)); // 广东
        // Robolectric doesn't deliver results itself, so the picker's result code and intent are
        // handed back to the trip screen by hand.
        shadowOf(screen).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("广州", ((TextView) screen.findViewById(R.id.tvTravelCity)).getText().toString());
        assertEquals("请选择到达时间", publish(screen));

        tap(screen, R.id.tvArriveTime);
        // Confirms the date picker unchanged, so the arrival date is today, as the end of the test
        // checks.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        tap(screen, R.id.tvAmOrPm);
        // Each option dialog's selectText accepts its current choice, which is stored as "1" for
        // the am/pm, count and days fields.
        ShadowDialog.getLatestDialog().findViewById(R.id.selectText).performClick();
        tap(screen, R.id.tvTravelNum);
        ShadowDialog.getLatestDialog().findViewById(R.id.selectText).performClick();
        tap(screen, R.id.tvTravelDay);
        ShadowDialog.getLatestDialog().findViewById(R.id.selectText).performClick();
        assertEquals("请输入游玩景点", publish(screen));

        ((EditText) screen.findViewById(R.id.etPlace1)).setText("白云山");
        ((EditText) screen.findViewById(R.id.etPlace3)).setText("长隆");
        // Only places 1 and 3 are filled, and the stored areas skip the empty second place, giving
        // "白云山,长隆".
        assertEquals("请上传图片", publish(screen));

        tap(screen, R.id.ivAddPic);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        File photo = File.createTempFile("trip", ".jpg");
        // The file only needs to exist with some content; its path comes back to the screen in the
        // picker's select_result list.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // With one picture chosen, the add-picture button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ivAddPic).getVisibility());
        network(false); // the upload fails
        assertEquals("发布失败", publish(screen));
        // After the failure the button becomes usable again before the retry.
        waitFor(() -> screen.findViewById(R.id.iv_action_right).isEnabled());
        network(true);
        assertEquals("发布成功", publish(screen));
        waitFor(screen::isFinishing);

        // The first stored trip is the one just published, since the store is new for this test.
        Store.Trip trip = server.store.trips.get(0);
        assertEquals(me.uid, trip.uid);
        assertEquals("301", trip.city);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), trip.arrtime);
        assertEquals("1", trip.arrpm);
        assertEquals("1", trip.cnt);
        assertEquals("1", trip.days);
        assertEquals("白云山,长隆", trip.areas);
        assertEquals(1, trip.pics.size());
    }
}
