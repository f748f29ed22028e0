/*
 * Checks the paging of My posts (MyDynimActivity), which is opened from tab five. The server holds
 * one post by another user and eleven by the logged-in one. The first page shows ten items,
 * pulling up at the end loads the eleventh, and pulling down at the top resets the list to the
 * first page. The first row of that page is the newest post.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * My posts (MyDynimActivity) from the fifth tab.
 */
public class MyDynimActivityTest extends AppTest {

    /**
     * The item counts of 10 and 11 only hold if the other user's post is left out and a page holds
     * ten posts.
     */
    @Test
    public void myPostsLoadMoreAndRefresh() throws Exception {
        Store.User me = loggedIn("1");
        // Created by a fresh user; if this post were listed, the counts below would be off by one.
        server.store.newPost(server.store.newUser().uid, "not mine", "0");
        for (int i = 0; i < 11; i++) {
            server.store.newPost(me.uid, "mine" + i, "0");
        }
        Activity splash = startApp();
        settle(2500);
        Activity main = follow(splash);
        main.findViewById(R.id.item_bottom_5).performClick();
        // The dynamcLayout row of tab five is only present after that tab's view is built, so the
        // test waits before clicking it.
        waitFor(() -> main.findViewById(R.id.dynamcLayout) != null);
        main.findViewById(R.id.dynamcLayout).performClick();
        Activity mine = follow(main);
        assertEquals(MyDynimActivity.class, mine.getClass());

        RecyclerView list = mine.findViewById(R.id.rvCollect);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolls far past the end so that the upward swipe that follows counts as a load-more
        // pull rather than an ordinary scroll.
        list.scrollBy(0, 100000);
        swipe(mine.findViewById(R.id.refreshLayout), 100, 200, 0, -300);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        list.scrollBy(0, -100000);
        // Back at the top, a downward swipe refreshes the list and drops it back to ten items.
        swipe(mine.findViewById(R.id.refreshLayout), 100, 200, 0, 300);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvProduce);
        // The posts were created as mine0 to mine10, so "mine10" in row 0 shows the newest post is
        // listed first.
        assertEquals("mine10", first.getText().toString());
    }
}
