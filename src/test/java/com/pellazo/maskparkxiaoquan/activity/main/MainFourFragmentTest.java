/*
 * Covers the fourth main tab, whose TabLayout shows either the chat list in MessageFragment or the
 * greetings in HelloFragment. The test seeds a poke from b to me, starts the app so TUIKit logs
 * in, and sends b a message whose preview must appear in the chat list. It checks that switching
 * tabs hides one fragment and shows the other, greets back through the popup, and deletes the
 * greeting with a swipe. Finally it loads more pokes over two pages with a failed load in between.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.MainActivity;
import com.pellazo.maskparkxiaoquan.server.Store;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainFourFragmentTest extends AppTest {

    /**
     * Returns the first attached fragment of that class; get() throws if none is attached yet,
     * which is why the tab clicks are followed by idling the looper.
     */
    private static Fragment page(MainActivity main, Class<?> type) {
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void chatsAndGreetingsGreetBackAndDelete() throws Exception {
        Store.User me = loggedIn("2");
        Store.User b = server.store.newUser();
        b.nickname = "b";
        Store.Poke poke = new Store.Poke();
        poke.id = server.store.newId();
        poke.uid = b.uid;
        poke.oid = me.uid;
        // The reply below, picked at popup position 2, must be stored with pid 3.
        poke.pid = 4;
        poke.ctime = String.valueOf(System.currentTimeMillis() / 1000);
        server.store.pokes.add(poke);
        Activity splash = startApp();
        settle(2500);
        MainActivity main = (MainActivity) follow(splash);
        // The message is sent only once TUIKit reports me as the logged-in user.
        waitFor(() -> me.uid.equals(TUIKit.getLoginUser()));
        ChatInfo chat = new ChatInfo();
        chat.setId(b.uid);
        chat.setChatName("b");
        TUIKit.sendMessage(chat, "你好");

        main.findViewById(R.id.item_bottom_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = page(main, MainFourFragment.class).getView().findViewById(R.id.tabLayout);
        Fragment chats = page(main, MessageFragment.class);
        // The chat preview joins the sender's name and the text with a full-width colon.
        assertTrue(shows(chats.getView(), "b：你好"));
        tabs.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment hello = page(main, HelloFragment.class);
        // The tab switch hides and shows the same fragment instances instead of replacing them, so
        // the kept references stay valid.
        assertTrue(chats.isHidden());
        tabs.getTabAt(0).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chats.isHidden());
        assertTrue(hello.isHidden());
        tabs.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = hello.getView().findViewById(R.id.rvHello);
        // Waits for both the adapter count and a laid-out child, so getChildAt(0) is the greeting
        // row.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertTrue(shows(row, "b"));
        row.findViewById(R.id.helloText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView choices = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.helloList);
        choices.getLayoutManager().findViewByPosition(2).performClick();
        waitFor(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        // The greeting back is the second poke in the store, sent from me to b.
        Store.Poke back = server.store.pokes.get(1);
        assertEquals(me.uid, back.uid);
        assertEquals(b.uid, back.oid);
        assertEquals(3, back.pid);

        float y = row.getTop() + row.getHeight() / 2f;
        // The first swipe drags the row 200 px left; the second, a touch without movement near the
        // right edge, presses what the drag uncovered there.
        swipe(list, row.getWidth() - 50, y, -200, 0);
        swipe(list, row.getWidth() - 20, y, 0, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Only the received poke is deleted; the reply stays in the store.
        assertEquals(1, server.store.pokes.size());
        assertEquals(back, server.store.pokes.get(0));

        // A next page that cannot be loaded ends its spinner and is asked for again by the next pull.
        for (int i = 0; i < 11; i++) {
            Store.Poke more = new Store.Poke();
            more.id = server.store.newId();
            more.uid = b.uid;
            more.oid = me.uid;
            more.pid = 4;
            more.ctime = poke.ctime;
            server.store.pokes.add(more);
        }
        ViewGroup refresh = hello.getView().findViewById(R.id.refreshLayout);
        swipe(refresh, 100, 100, 0, 300);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolls to the bottom so the upward swipe asks for the next page.
        list.scrollBy(0, 100000);
        network(false);
        swipe(refresh, 100, 400, 0, -300);
        settle(1500);
        // No ProgressBar child of the refresh layout may still be visible after the failed load.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            assertFalse(refresh.getChildAt(i) instanceof ProgressBar && refresh.getChildAt(i).getVisibility() == View.VISIBLE);
        }
        network(true);
        swipe(refresh, 100, 400, 0, -300);
        // With the network back, the same upward pull loads the 11th greeting.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }
}
