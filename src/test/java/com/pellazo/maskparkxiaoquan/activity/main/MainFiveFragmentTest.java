/*
 * Each test seeds the logged-in user through loggedIn, sets fields on that Store.User, and opens
 * the tab with openMyTab from MyTabTest. Views are then compared through text(), and clicks are
 * checked through the intents shadowOf(main) records. Child screens are launched on their own from
 * a captured intent, and their result code and intent are handed back to main with receiveResult.
 * The test therefore drives each step of the round trip and can change the network or store in
 * between.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.ChatActivity;
import com.pellazo.maskparkxiaoquan.activity.FaceCheckActivity;
import com.pellazo.maskparkxiaoquan.activity.InviteFriendsActivity;
import com.pellazo.maskparkxiaoquan.activity.LaunchActivity;
import com.pellazo.maskparkxiaoquan.activity.MyBlackListActivity;
import com.pellazo.maskparkxiaoquan.activity.MyCollectActivity;
import com.pellazo.maskparkxiaoquan.activity.MyDynimActivity;
import com.pellazo.maskparkxiaoquan.activity.PersonMemberActivity;
import com.pellazo.maskparkxiaoquan.activity.PersonMessageActivity;
import com.pellazo.maskparkxiaoquan.activity.PhotoViewActivity;
import com.pellazo.maskparkxiaoquan.activity.UCropPictureActivity;
import com.pellazo.maskparkxiaoquan.activity.WebViewActivity;
import com.pellazo.maskparkxiaoquan.bean.PersonBan;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.photoselector.PhotoSelectActivity;
import com.pellazo.maskparkxiaoquan.server.Store;
import com.pellazo.maskparkxiaoquan.utils.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab 5, my center: the rows from center/info and what each opens; avatar, album, city, face check, log out.
 */
public class MainFiveFragmentTest extends MyTabTest {

    @Test
    public void centerShowsTheProfileAndOpensEachRow() throws Exception {
        Store.User me = loggedIn("1");
        me.expires = "1893499200";
        me.age = "25";
        me.yh_range = "广州,深圳";
        me.ugroup = "1";
        me.hcode = "9";
        Store.Pic pic = new Store.Pic();
        pic.id = "7";
        pic.src = "album/7.jpg";
        me.pics.add(pic);
        openMyTab();
        assertEquals("user" + me.uid, text(R.id.name));
        // Age and yh_range are joined into one line with two spaces after 岁.
        assertEquals("25岁  广州,深圳", text(R.id.age));
        assertEquals("未通过\n性别不符", text(R.id.headText));
        assertEquals(View.VISIBLE, main.findViewById(R.id.groupImage).getVisibility());
        assertEquals("广州", text(R.id.city));
        assertEquals("未认证", text(R.id.personStatu));
        assertEquals(me.phone, text(R.id.phone));
        assertEquals("2030-01-01", text(R.id.member_youxiao));
        // One album picture gives two items: the adapter adds one more, which the album test shows
        // at position 0 as the add slot that opens the picker.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rvPhoto)).getAdapter().getItemCount());

        // Each row id is paired with the activity its click must start; getNextStartedActivity
        // takes one intent per click, so each row is checked against its own start.
        Object[][] rows = {{R.id.settingLayout, SettingActivity.class}, {R.id.dynamcLayout, MyDynimActivity.class},
                {R.id.likeLayout, MyCollectActivity.class}, {R.id.blackLayout, MyBlackListActivity.class},
                {R.id.personDataLayout, PersonMessageActivity.class}, {R.id.inviteLayout, InviteFriendsActivity.class},
                {R.id.memberLayout, PersonMemberActivity.class}, {R.id.kefuLayout, ChatActivity.class},
                {R.id.useLayout, WebViewActivity.class}, {R.id.privateLayout, WebViewActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
        // Drops any leftover starts so that the null check below shows phoneLayout starts nothing.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.phoneLayout).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Scrolled down, off to tab 1 and back: the reloaded list starts at the top, its title hidden.
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFiveFragment).findFirst().get().getView();
        ((RecyclerView) tab.findViewById(R.id.recycler_view)).scrollBy(0, 200);
        // After the 200 px scroll the title text is visible, which the check on return must see
        // hidden again.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_action_title).getVisibility());
        main.findViewById(R.id.item_bottom_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The current headPic is kept so the wait below can tell, by view identity, when the tab
        // has rebuilt its header after coming back.
        View header = tab.findViewById(R.id.headPic);
        main.findViewById(R.id.item_bottom_5).performClick();
        waitFor(() -> tab.findViewById(R.id.headPic) != header);
        ((RecyclerView) tab.findViewById(R.id.recycler_view)).scrollBy(0, 1);
        assertEquals(View.GONE, tab.findViewById(R.id.tv_action_title).getVisibility());
    }

    @Test
    public void avatarIsCroppedUploadedAndReloaded() throws Exception {
        Store.User me = loggedIn("2");
        openMyTab();
        main.findViewById(R.id.authLayout).performClick();
        // With no avatar, authLayout gives this toast instead of opening the face check.
        assertEquals("请上传头像并通过审核", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.headPic).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The avatar picker is started for result with request code 99; the answer below is
        // delivered against this same intent.
        assertEquals(99, picker.requestCode);
        // The picker (crop on) hands the picked photo to the crop screen and answers with its output.
        File cropped = new File(main.getCacheDir(), "crop.jpg");
        Activity crop = launch(new Intent(main, UCropPictureActivity.class)
                .putExtra(UCrop.EXTRA_INPUT_URI, Uri.fromFile(photo("pick.jpg")))
                .putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        crop.findViewById(R.id.tv_confirm).performClick();
        Intent answer = shadowOf(crop).getResultIntent();
        // The cropped path is added under select_result, the key the album picker answers with
        // too, before the intent is handed to main.
        answer.putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(cropped.getPath())));
        View header = main.findViewById(R.id.headPic);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, answer);
        // headPic is replaced when the tab reloads after the upload, so the wait compares view
        // identity.
        waitFor(() -> main.findViewById(R.id.headPic) != header);
        // The upload leaves the new avatar in the user's tmpimg under a head/ path.
        assertTrue(me.tmpimg.startsWith("head/"));

        // Reloaded: the reviewed avatar now opens the face check.
        main.findViewById(R.id.authLayout).performClick();
        assertEquals(FaceCheckActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumPhotosAddedToggledAndDeleted() throws Exception {
        Store.User me = loggedIn("1");
        openMyTab();
        // Position 0 of rvPhoto is the add slot, which starts PhotoSelectActivity for result.
        row(main, R.id.rvPhoto, 0, R.id.layout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo("a.jpg").getPath(), photo("b.jpg").getPath()));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        // Two picked photos give three items, two pictures plus the add slot, and the store holds
        // both pictures.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rvPhoto)).getAdapter().getItemCount() == 3);
        assertEquals(2, me.pics.size());

        // Position 1 is the first picture; its viewer intent is launched as its own activity.
        row(main, R.id.rvPhoto, 1, R.id.layout).performClick();
        ShadowActivity.IntentForResult view = shadowOf(main).getNextStartedActivityForResult();
        Activity photos = launch(view.intent);
        ViewPager pager = photos.findViewById(R.id.photoViewPager);
        // Each time swiped to the first photo before the answer: the second one, sent, is the one marked, then deleted.
        photos.findViewById(R.id.checkbox).performClick();
        pager.setCurrentItem(0);
        // The checkbox toggle reaches the store as tpe "1" on the second picture.
        waitFor(() -> "1".equals(me.pics.get(1).tpe));
        settle(300);
        pager.setCurrentItem(1);
        // Back on the second photo its checkbox shows it as marked.
        assertTrue(((CheckBox) photos.findViewById(R.id.checkbox)).isChecked());
        photos.findViewById(R.id.delete).performClick();
        pager.setCurrentItem(0);
        waitFor(photos::isFinishing);
        // The viewer finishes after the delete, and the store keeps a single picture.
        assertEquals(1, me.pics.size());
        shadowOf(main).receiveResult(view.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // The viewer's result brings the grid down to one picture plus the add slot.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rvPhoto)).getAdapter().getItemCount());
        row(main, R.id.rvPhoto, 0, R.id.layout).performClick();
        List<PersonBan.PicsBean> left = (List<PersonBan.PicsBean>) shadowOf(main).getNextStartedActivityForResult().intent
                .getSerializableExtra(PhotoViewActivity.PHOTO_LIST);
        // The picture left is the store's first one, so the delete removed the second.
        assertEquals(me.pics.get(0).id, left.get(0).getId());
    }

    @Test
    public void cityChangedOnTheServerShownAndListedInTabOne() throws Exception {
        Store.User me = loggedIn("1");
        // Two women in city 101 and one in 301; only the two in 101 should appear in tab 1's
        // active list after the change.
        for (String city : new String[]{"101", "101", "301"}) {
            Store.User woman = server.store.newUser();
            woman.sex = "2";
            woman.city = city;
        }
        openMyTab();
        main.findViewById(R.id.cityLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        Activity select = launch(pick.intent);
        RecyclerView hot = select.findViewById(R.id.rv_city);
        // The hot city list must hold its 5 rows before the drop-downs are used.
        waitFor(() -> hot.getAdapter().getItemCount() == 5);
        // A second tap closes a drop-down; a city picked under another province is dropped.
        tap(select, R.id.selectProvince);
        tap(select, R.id.selectProvince);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        dropDown(select, R.id.selectProvince, 2);
        tap(select, R.id.selectCity);
        tap(select, R.id.selectCity);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        dropDown(select, R.id.selectCity, 0);
        assertEquals("广州", text(select, R.id.selectCity));
        // Picking another province resets the city field to its placeholder, so the earlier city
        // pick is dropped.
        dropDown(select, R.id.selectProvince, 3);
        assertEquals("选择城市", text(select, R.id.selectCity));
        // The first hot city row is committed instead; the store's city becomes 101, which the tab
        // then shows as 北京.
        row(select, R.id.rv_city, 0, R.id.tvCityName).performClick();
        select.findViewById(R.id.tvCommit).performClick();
        waitFor(select::isFinishing);
        assertEquals("101", me.city);
        shadowOf(main).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("北京", text(R.id.city));
        // After the reload rvPhoto still has exactly one item decoration, so refreshing the tab
        // must not add a second.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvPhoto)).getItemDecorationCount());

        // Tab 1's active list now asks for the picked city.
        main.findViewById(R.id.item_bottom_1).performClick();
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFirstFragment).findFirst().get().getView();
        ((TabLayout) tab.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        RecyclerView list = tab.findViewById(R.id.rvPeople);
        // Two rows, the women in city 101.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /** Opens a drop-down of the city picker and picks its row at position. */
    private static void dropDown(Activity select, int field, int position) {
        // The tap opens the drop-down whose content is read from the latest popup window below.
        tap(select, field);
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cityView);
        // Idling 100 ms lets the popup's list lay out; findViewHolderForAdapterPosition returns
        // null for positions not yet laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvCityName).performClick();
    }

    @Test
    public void faceCheckVerifies() throws Exception {
        Store.User me = loggedIn("2");
        // With hstate set to "2", authLayout starts the face check for result instead of showing
        // the avatar toast.
        me.hstate = "2";
        openMyTab();
        main.findViewById(R.id.authLayout).performClick();
        ShadowActivity.IntentForResult check = shadowOf(main).getNextStartedActivityForResult();
        // The photo upload cannot reach the server: the check ends with its message.
        network(false);
        Activity failed = launch(check.intent);
        waitFor(failed::isFinishing);
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        network(true);
        // The same captured intent is launched again with the network back; this run finishes and
        // sets the store's isauth to "1".
        Activity face = launch(check.intent);
        waitFor(face::isFinishing);
        assertEquals("1", me.isauth);
        // Handing the check's result back refreshes personStatu.
        shadowOf(main).receiveResult(check.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        assertEquals("已认证", text(R.id.personStatu));
    }

    @Test
    public void logOutReturnsToTheEntry() throws Exception {
        loggedIn("1");
        openMyTab();
        main.findViewById(R.id.loginOutLayout).performClick();
        // Logging out finishes main, clears AccountManager's login and starts LaunchActivity.
        assertTrue(main.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals(LaunchActivity.class, follow(main).getClass());
    }
}
