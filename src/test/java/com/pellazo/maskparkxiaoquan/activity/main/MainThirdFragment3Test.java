/*
 * Robolectric tests for the post feed of the third tab, `MainThirdFragment3`, and the screens its
 * rows open. Tests seed authors and posts in `server.store` and start the app with `openFeed`.
 * They reach views only through `view()`, which searches the visible `MainThirdFragment3` on every
 * call, so lookups follow tab switches. `waitRows` polls until the list holds a given count and
 * row 0 shows a given title, and most steps wait on it. The top `TabLayout` switches feeds by
 * index, with a category grid behind index 3 and its own inner tabs.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.CommentsActivity;
import com.pellazo.maskparkxiaoquan.activity.CreateDynamicActivity;
import com.pellazo.maskparkxiaoquan.activity.PeopleDetailsActivity;
import com.pellazo.maskparkxiaoquan.activity.ReportActivity;
import com.pellazo.maskparkxiaoquan.adapter.DynamicFindAdapter;
import com.pellazo.maskparkxiaoquan.bean.UserBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.photoselector.PhotoSelectActivity;
import com.pellazo.maskparkxiaoquan.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab 3, the posts (MainThirdFragment3), and the screens its posts open.
 */
public class MainThirdFragment3Test extends AppTest {
    /**
     * Set by `openFeed`; `view()` searches its fragments, so `openFeed` must run before any
     * lookup.
     */
    private Activity main;

    @Test
    public void feedsShowRecommendedCityAndFollowedPosts() throws Exception {
        Store.User me = loggedIn("1");
        Store.User far = author("far", "401");
        Store.User near = author("near", "301");
        for (int i = 0; i < 10; i++) {
            // Ten posts by an author in city "401" alternate 0 and 1 pictures. The near author's
            // post in "301" is added last and is expected on top of the 10 rows first shown.
            post(far, "far" + i, "1", i % 2);
        }
        post(near, "near", "1", 0);
        openFeed();
        waitRows(10, "near");
        // Scrolling far down lays out later rows. Only the odd-numbered far posts have one
        // picture, so only they show `ivPhoto`, and `rvPic` is hidden on every row.
        list().scrollBy(0, 100000);
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            boolean photo = text(row, R.id.tvProduce).matches("far\\d*[13579]");
            assertEquals(text(row, R.id.tvProduce), photo ? View.VISIBLE : View.GONE, row.findViewById(R.id.ivPhoto).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.rvPic).getVisibility());
        }
        // An upward swipe loads the next page, taking the count from 10 to 11.
        swipe(view(R.id.refreshLayout), 100, 200, 0, -300);
        waitFor(() -> list().getAdapter().getItemCount() == 11);

        // Tab 0 holds only the city-"301" post, so one row is expected.
        tab(R.id.tabLayout, 0);
        waitRows(1, "near");
        post(near, "near again", "1", 0);
        // A new post and a downward refresh should bring the count to 2, with the new post first.
        swipe(view(R.id.refreshLayout), 100, 200, 0, 300);
        waitRows(2, "near again");

        // With no follows, tab 2 shows the empty view and hides the refresh layout.
        tab(R.id.tabLayout, 2);
        waitFor(() -> view(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.refreshLayout).getVisibility());
        // Following `far` in the store; tab 1 reloads its 10 rows, and tab 2 then lists far's
        // posts with far9, the newest, first.
        server.store.of(server.store.follows, me.uid).add(far.uid);
        tab(R.id.tabLayout, 1);
        waitRows(10, "near again");
        assertEquals(View.GONE, view(R.id.tvNoData).getVisibility());
        tab(R.id.tabLayout, 2);
        waitRows(10, "far9");
        // 推荐 and then 同城 before either answers: the late 推荐 answer is dropped.
        tab(R.id.tabLayout, 1);
        tab(R.id.tabLayout, 0);
        // Two rows are the two city-"301" posts; 10 would mean the tab-1 answer had been applied
        // after all.
        settle(1000);
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void categoriesShowTheirGridWhereLikesShow() throws Exception {
        Store.User me = loggedIn("1");
        Store.User author = author("author", "301");
        // "selfie" has category "1" and "food" has "6"; both have one picture.
        post(author, "selfie", "1", 1);
        Store.Post food = post(author, "food", "6", 1);
        openFeed();
        waitRows(2, "food");

        tab(R.id.tabLayout, 2);
        waitFor(() -> view(R.id.tvNoData).getVisibility() == View.VISIBLE);
        tab(R.id.tabLayout, 3);
        // Tab 3 is the category grid: the inner tabs show, the adapter becomes
        // `DynamicFindAdapter`, and the first inner tab lists "selfie".
        waitRows(1, "selfie");
        assertEquals(View.VISIBLE, view(R.id.innerTabLayout).getVisibility());
        assertTrue(list().getAdapter() instanceof DynamicFindAdapter);
        // Inner tab 5 should list only the "food" post.
        tab(R.id.innerTabLayout, 5);
        waitRows(1, "food");

        // Grid rows use `ivLike` for the like button, not `ivIsLike` as in the feed rows.
        row(0).findViewById(R.id.ivLike).performClick();
        waitFor(() -> "1".equals(text(row(0), R.id.tvLikeNum)));
        assertTrue(food.likers.contains(me.uid));
    }

    @Test
    public void postActionsLikeOpenAndBlock() throws Exception {
        Store.User me = loggedIn("1");
        Store.User other = author("other", "301");
        Store.User author = author("author", "301");
        post(other, "other's", "0", 0);
        // Added after the other post, so `author`'s post is row 0.
        Store.Post post = post(author, "author's", "0", 1);
        openFeed();
        waitRows(2, "author's");

        row(0).findViewById(R.id.ivIsLike).performClick();
        waitFor(() -> "1".equals(text(row(0), R.id.tvLikeNum)));
        assertTrue(post.likers.contains(me.uid));

        // The small avatar should open the author's profile, with the author's uid as "oid".
        row(0).findViewById(R.id.ivSmallPic).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(PeopleDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(author.uid, profile.getStringExtra("oid"));

        // The single photo should open a dialog.
        row(0).findViewById(R.id.ivPhoto).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Blocking from the more dialog removes the author's post, leaving one row, and puts the
        // author on me's blacklist.
        row(0).findViewById(R.id.ivMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvToBlack).performClick();
        waitRows(1, "other's");
        assertEquals("加入黑名单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.of(server.store.blacklist, me.uid).contains(author.uid));
    }

    @Test
    public void newPostGoesUpOnceInTwoHours() throws Exception {
        Store.User me = loggedIn("2");
        // `isauth` "1" on the store user, copied into the app's account through a JSON round trip
        // so both agree.
        me.isauth = "1";
        Gson gson = new Gson();
        AccountManager.getInstance().updateAccount(gson.fromJson(gson.toJson(me), UserBean.class));
        openFeed();
        // Waits for an empty feed; with count 0, `first` is never read.
        waitRows(0, null);

        // The first post goes up with two pictures and should be the only post in the store.
        submitPost("first", 2);
        waitFor(() -> "发布成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        Store.Post post = server.store.posts.get(0);
        assertEquals("first", post.title);
        assertEquals(2, post.pics.size());

        // A second post right after is refused, the send button is enabled again, and the store
        // still holds one post.
        Activity second = submitPost("second", 1);
        waitFor(() -> "2小时内只能发1次动态".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> second.findViewById(R.id.iv_action_right).isEnabled());
        assertEquals(1, server.store.posts.size());
    }

    @Test
    public void postingNeedsAVipManOrAVerifiedWoman() throws Exception {
        loggedIn("1");
        openFeed();
        waitRows(0, null);
        // The account as logged in is expected to be refused a new post, with a toast.
        view(R.id.ivPhoto).performClick();
        assertEquals("男性vip会员，女性经过认证才可以发布动态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsOfAPostShow() throws Exception {
        loggedIn("1");
        Store.User author = author("author", "301");
        // A comment is stored as [uid, text]; the screen should show the commenter's nickname and
        // the text.
        post(author, "author's", "0", 0).comments.add(new String[]{author.uid, "nice view"});
        openFeed();
        waitRows(1, "author's");

        row(0).findViewById(R.id.ivComments).performClick();
        Activity comments = follow(main);
        assertEquals(CommentsActivity.class, comments.getClass());
        RecyclerView rows = comments.findViewById(R.id.rvComments);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("author", text(rows.getChildAt(0), android.R.id.text1));
        assertEquals("nice view", text(rows.getChildAt(0), android.R.id.text2));
    }

    @Test
    public void reportSendsThePersonAndTheReason() throws Exception {
        Store.User me = loggedIn("1");
        Store.User author = author("author", "301");
        post(author, "author's", "0", 0);
        openFeed();
        waitRows(1, "author's");

        row(0).findViewById(R.id.ivMore).performClick();
        // The more dialog's report entry starts `ReportActivity`.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReport).performClick();
        Activity report = follow(main);
        assertEquals(ReportActivity.class, report.getClass());
        RecyclerView types = report.findViewById(R.id.rvType);
        waitFor(() -> types.getChildCount() == 6);
        // Choosing the third of six reasons should send type "2", with `me` as sender and the
        // author as "oid", and finish the screen.
        types.getChildAt(2).performClick();
        report.findViewById(R.id.tv_action_right).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(report.isFinishing());
        Store.Report sent = server.store.reports.get(0);
        assertEquals(me.uid, sent.uid);
        assertEquals(author.uid, sent.oid);
        assertEquals("2", sent.type);
    }

    /** Picks images in the photo picker (as the phone's picker answers) and publishes them with the text. */
    private Activity submitPost(String text, int images) throws Exception {
        view(R.id.ivPhoto).performClick();
        // The picker is started for a result; the test answers it with `receiveResult`, sending
        // the file paths under "select_result".
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            File file = File.createTempFile("pick", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file is an 8×8 PNG, so it decodes as a real image.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        Activity create = follow(main);
        assertEquals(CreateDynamicActivity.class, create.getClass());
        ((EditText) create.findViewById(R.id.etDynamic)).setText(text);
        // Returns without waiting, so callers wait for the answer's toast themselves.
        create.findViewById(R.id.iv_action_right).performClick();
        return create;
    }

    private Store.User author(String name, String city) {
        Store.User user = server.store.newUser();
        user.nickname = name;
        user.city = city;
        return user;
    }

    private Store.Post post(Store.User author, String title, String cate, int pics) {
        Store.Post post = server.store.newPost(author.uid, title, cate);
        for (int i = 0; i < pics; i++) {
            // Picture paths use the post id and index, e.g. article/small/<id>_0.jpg for the
            // first.
            post.pics.add("article/small/" + post.id + "_" + i + ".jpg");
        }
        return post;
    }

    private void openFeed() throws Exception {
        Activity splash = startApp();
        settle(2500);
        main = follow(splash);
    }

    /** The view of the third tab shown now. */
    private View view(int id) {
        // Searched on every call rather than cached, because tab switches may change what is
        // shown; returns null until the fragment is visible.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainThirdFragment3 && fragment.isVisible()) {
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.rvData);
    }

    private View row(int position) {
        // Null when the position is not bound, for example off screen or before layout.
        RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    /** Waits until the list holds that many posts and the first one shown has that title. */
    private void waitRows(int count, String first) {
        // Checks each view for null first, since the fragment or its adapter may not exist yet.
        // `count == 0` short-circuits so `first` may be null; otherwise row 0 must be bound and
        // show `first`.
        waitFor(() -> view(R.id.rvData) != null && list().getAdapter() != null && list().getAdapter().getItemCount() == count
                && (count == 0 || row(0) != null && first.equals(text(row(0), R.id.tvProduce))));
    }

    private void tab(int bar, int index) {
        ((TabLayout) view(bar)).getTabAt(index).view.performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
