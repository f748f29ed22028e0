/*
 * Edits the logged-in user's profile from tab five: sex "1" opens PersonMessageActivity and sex
 * "2" opens WoManMessageActivity. The tests check that picked values, chips, often-visited cities
 * and a cropped avatar reach the server's user after OK. profile() seeds the server record that
 * the editor loads and shows. choose() drives the popup pickers, which share the ids titleGropu,
 * ok and cancel. Other cases are a missing intro, a save after loading failed, and the city picker
 * with no cached areas. The city picker and the crop screen are launched by hand from the editor's
 * start intents, and their results are handed back through receiveResult.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.main.MyTabTest;
import com.pellazo.maskparkxiaoquan.server.Store;
import com.pellazo.maskparkxiaoquan.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile editing from tab 5: the male (PersonMessageActivity) and female (WoManMessageActivity) editors.
 */
public class PersonMessageActivityTest extends MyTabTest {

    /**
     * Taking the first item of each picker gives score "3", age "18", 白羊座 and 程序员. The chips are
     * saved joined with "/", and the cities picked under 广东 are saved comma-joined in pick order.
     */
    @Test
    public void maleProfileSavedAsPicked() throws Exception {
        Store.User me = profile(loggedIn("1"));
        Activity edit = open(R.id.personDataLayout);
        assertEquals(PersonMessageActivity.class, edit.getClass());
        // The editor loads the profile asynchronously; age "30" from profile() showing means the
        // load has finished.
        waitFor(() -> "30".equals(text(edit, R.id.editAge)));
        assertEquals("喝咖啡", text(edit, R.id.editFirst));

        choose(edit, R.id.editWaimiao);
        choose(edit, R.id.editAge);
        choose(edit, R.id.editXingzuo);
        choose(edit, R.id.editJob);
        // Field 0 acts on the popup that is already showing after the job pick, without tapping a
        // field.
        choose(edit, 0);
        choose(edit, R.id.editFriend, "看电影", "吃饭");
        // In the male editor, the intro comes from the tags in groupLayout: ticking the first one
        // on the next line saves note 阳光.
        choose(edit, R.id.editDuixiang, "找婚姻");
        ((CheckBox) ((ViewGroup) edit.findViewById(R.id.groupLayout)).getChildAt(0)).performClick();
        tap(edit, R.id.editCity);
        ShadowActivity.IntentForResult cities = shadowOf(edit).getNextStartedActivityForResult();
        // The picker is started for a result, so the test launches its intent by hand and later
        // hands the result back.
        Activity often = launch(cities.intent);
        // Province row 2 is 广东. City 0 is picked and then unpicked, and cities 1 and 2 are picked,
        // which gives "深圳,珠海".
        row(often, R.id.proviceList, 2, R.id.tvCityName).performClick();
        row(often, R.id.cityList, 0, R.id.tvCityName).performClick();
        row(often, R.id.cityList, 1, R.id.tvCityName).performClick();
        row(often, R.id.cityList, 0, R.id.tvCityName).performClick(); // 广州 unpicked
        row(often, R.id.cityList, 2, R.id.tvCityName).performClick();
        RecyclerView provinces = often.findViewById(R.id.proviceList);
        // Scrolls to row 13 and back to 0 so that the rows are rebound. Every bound province row
        // must be highlighted only when it is 广东, which holds the picks.
        for (int end : new int[]{13, 0}) { // rows scrolled away and back are bound again
            provinces.scrollToPosition(end);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < provinces.getChildCount(); i++) {
                TextView name = (TextView) provinces.getChildAt(i);
                int color = often.getColor("广东".equals(name.getText().toString()) ? R.color.common_color : R.color.black);
                assertEquals(name.getText().toString(), color, name.getCurrentTextColor());
            }
        }
        // Switching to 浙江, where nothing is picked, must show its cities in black.
        row(often, R.id.proviceList, 3, R.id.tvCityName).performClick(); // 浙江's cities, none picked
        assertEquals(often.getColor(R.color.black), ((TextView) row(often, R.id.cityList, 1, R.id.tvCityName)).getCurrentTextColor());
        tap(often, R.id.saveBtn);
        // Passes the picker's result code and intent to the editor, as the system would on return.
        shadowOf(edit).receiveResult(cities.intent, shadowOf(often).getResultCode(), shadowOf(often).getResultIntent());

        tap(edit, R.id.okBtn);
        waitFor(edit::isFinishing);
        assertEquals("修改个人资料成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", me.score);
        assertEquals("18", me.age);
        assertEquals("白羊座", me.star);
        assertEquals("程序员", me.job);
        assertEquals("看电影/吃饭", me.yh_job);
        assertEquals("找婚姻", me.yh_conditions);
        assertEquals("阳光", me.note);
        assertEquals("深圳,珠海", me.yh_range);
        assertEquals("2", me.meet);
    }

    /**
     * No tag is ticked, so OK only shows the intro toast. The editor stays open and the server
     * note stays 交友, even though a note was loaded.
     */
    @Test
    public void aboutIsRequired() throws Exception {
        Store.User me = profile(loggedIn("1"));
        Activity edit = open(R.id.personDataLayout);
        waitFor(() -> "30".equals(text(edit, R.id.editAge)));
        tap(edit, R.id.okBtn);
        assertEquals("请填写个人介绍", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertFalse(edit.isFinishing());
        assertEquals("交友", me.note);
    }

    /**
     * Score "5" shows as "5★". The avatar goes through the chooser, then the crop screen, then the
     * server. The server stores tmpimg under head/ and sends a "person_head" broadcast carrying it
     * as "image", which a registered receiver listens for. Cancelling a chip picker and saving
     * keep the loaded values.
     */
    @Test
    public void femaleProfileKeepsItsValuesAndTheNewAvatarReachesTab5() throws Exception {
        Store.User me = profile(loggedIn("2"));
        Activity edit = open(R.id.personDataLayout);
        assertEquals(WoManMessageActivity.class, edit.getClass());
        waitFor(() -> "5★".equals(text(edit, R.id.editWaimiao)));

        tap(edit, R.id.personImg);
        ShadowActivity.IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        // Answers the chooser with a file Uri. The editor then starts cropping, and the crop
        // screen is run and confirmed by hand.
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("me.jpg"))));
        ShadowActivity.IntentForResult cropping = shadowOf(edit).getNextStartedActivityForResult();
        Activity crop = launch(cropping.intent);
        tap(crop, R.id.tv_confirm);
        shadowOf(edit).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor(() -> me.tmpimg.startsWith("head/"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "person_head".equals(sent.getAction()) && me.tmpimg.equals(sent.getStringExtra("image"))));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("person_head")).isEmpty());

        // 对象's chip picker closed with 取消 before any chip is toggled leaves the field as it was.
        tap(edit, R.id.editDuixiang);
        // The latest popup is the one that tapping 对象 just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancel).performClick();
        assertEquals("找恋爱", text(edit, R.id.editDuixiang));

        ((EditText) edit.findViewById(R.id.editPerson)).setText("爱旅行");
        // editPerson fills the required intro, so the save succeeds.
        tap(edit, R.id.okBtn);
        waitFor(edit::isFinishing);
        assertEquals("5", me.score);
        assertEquals("狮子座", me.star);
        assertEquals("2", me.meet);
        assertEquals("吃饭", me.yh_job);
        assertEquals("找恋爱", me.yh_conditions);
        assertEquals("爱旅行", me.note);
    }

    /**
     * Runs once per sex. The network is off while the editor opens, and the cached person info is
     * empty, so nothing is loaded. The network is back on for the save, so the typed values must
     * still reach the server.
     */
    @Test
    public void profilesThatCouldNotBeLoadedAreStillSaved() throws Exception {
        for (String sex : new String[]{"1", "2"}) {
            Store.User me = loggedIn(sex);
            // Reset before openMyTab so that each pass opens tab five for the user just logged in.
            main = null;
            openMyTab();
            PrefUtils.savePersonMsg(""); // the start's person info never answered either
            network(false);
            Activity edit = open(R.id.personDataLayout);
            settle(300);
            network(true);
            // Without the saved choices the first-meeting and job pickers are empty.
            choose(edit, R.id.editFirst);
            choose(edit, R.id.editJob);
            choose(edit, 0);
            int[] fields = {R.id.editNicheng, R.id.editAge, R.id.editWeight, R.id.editShengao, R.id.editPerson};
            // Each field gets "2" followed by the sex, for example "21" for sex "1", so each pass
            // writes different values.
            for (int field : fields) {
                ((TextView) edit.findViewById(field)).setText("2" + sex);
            }
            tap(edit, R.id.okBtn);
            waitFor(edit::isFinishing);
            assertEquals("2" + sex, me.nickname);
            assertEquals("2" + sex, me.age);
        }
    }

    @Test
    public void oftenCitiesOpenWithNoAreasStored() throws Exception {
        profile(loggedIn("1"));
        Activity edit = open(R.id.personDataLayout);
        waitFor(() -> "30".equals(text(edit, R.id.editAge)));
        PrefUtils.saveArea(""); // the start's users/areas never answered
        tap(edit, R.id.editCity);
        Activity often = launch(shadowOf(edit).getNextStartedActivityForResult().intent);
        assertEquals(0, ((RecyclerView) often.findViewById(R.id.proviceList)).getAdapter().getItemCount());
    }

    /** A filled-in profile on the server. */
    private static Store.User profile(Store.User me) {
        // Values the editors show and the assertions check: age "30" shows as 30, meet "2" shows
        // as 喝咖啡, and score "5" shows as 5★.
        me.score = "5";
        me.age = "30";
        me.height = "175";
        me.weight = "60";
        me.star = "狮子座";
        me.meet = "2";
        me.yh_job = "吃饭";
        me.yh_conditions = "找恋爱";
        me.note = "交友";
        return me;
    }

    /**
     * Opens the picker of a field (0: the one open now) and takes its first item or checks the chips, then OK.
     */
    private static void choose(Activity screen, int field, String... chips) {
        // With field 0 no tap is made, and the latest popup window is the one acted on. Every
        // checkbox whose text matches a chip is clicked; a chip with no match is skipped without
        // failing. The picker must be closed after OK.
        if (field != 0) {
            tap(screen, field);
        }
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup group = picker.getContentView().findViewById(R.id.titleGropu);
        for (String chip : chips) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (chip.equals(((CheckBox) group.getChildAt(i)).getText().toString())) {
                    group.getChildAt(i).performClick();
                }
            }
        }
        picker.getContentView().findViewById(R.id.ok).performClick();
        assertTrue(!picker.isShowing());
    }
}
