package com.pellazo.maskparkxiaoquan.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.MainActivity;
import com.pellazo.maskparkxiaoquan.activity.view.ConvertCashActivity;
import com.pellazo.maskparkxiaoquan.activity.view.InputAliAccountActivity;
import com.pellazo.maskparkxiaoquan.activity.view.InviteFriendActivity;
import com.pellazo.maskparkxiaoquan.activity.view.InviteListActivity;
import com.pellazo.maskparkxiaoquan.fragment.ConvertCashFragment;
import com.pellazo.maskparkxiaoquan.fragment.InputAliAccountFragment;
import com.pellazo.maskparkxiaoquan.fragment.InviteFriendFragment;
import com.pellazo.maskparkxiaoquan.fragment.InviteListFragment;
import com.pellazo.maskparkxiaoquan.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The earnings pages of the third tab (users/check answering st "2"): the card page, cash-out, Alipay details,
 * invite code, and the page versions inside MainThirdFragment2.
 */
public class MainThirdFragment2Test extends AppTest {
    private Store.User me;
    private MainActivity main;
    private MainThirdFragment2 third;

    @Test
    public void adClicksEarnWhileClicksRemain() throws Exception {
        me = loggedIn("1");
        Store.User friend = server.store.newUser();
        friend.inviter = me.uid;
        friend.isauth = "1";
        View card = openCardPage();
        assertEquals("你当前成功推荐1名认证用户,每天可以点击1次广告赚1元", text(card, R.id.tvRecommend));
        RecyclerView ads = card.findViewById(R.id.rvAd);
        assertEquals(10, ads.getAdapter().getItemCount());

        ads.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> "已赚10元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换1元", text(card, R.id.tv_action_back));
        assertEquals("今日点击广告已赚1元", text(card, R.id.tvTodayAd));
        assertEquals(1, me.money);

        ads.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("当前次数已用完，明天再来或邀请更多用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cashOutSendsTheAmount() throws Exception {
        me = loggedIn("1");
        me.money = 5;
        me.aliacc = alipay("pay@example.com", "张三");
        Activity cash = open(R.id.ll_action_back);
        assertEquals(ConvertCashActivity.class, cash.getClass());
        assertEquals("当前奖励:5元", text(cash, R.id.tvNowMoney));
        assertEquals("支付宝账号:pay@example.com\n支付宝姓名:张三", text(cash, R.id.tvAliInfo));

        EditText amount = cash.findViewById(R.id.etMoneyNum);
        tap(cash, R.id.tvCommit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        amount.setText("9");
        tap(cash, R.id.tvCommit);
        waitFor(() -> "奖励余额不足".equals(ShadowToast.getTextOfLatestToast()));
        amount.setText("5");
        tap(cash, R.id.tvCommit);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, me.money);
    }

    @Test
    public void alipayDetailsSavedWithNoneYet() throws Exception {
        me = loggedIn("1");
        Activity cash = open(R.id.ll_action_back);
        assertEquals("请编辑支付宝信息", text(cash, R.id.tvAliInfo));
        tap(cash, R.id.tvEdit);
        Activity edit = follow(cash);
        assertEquals(InputAliAccountActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.etAliPayID)).setText("pay@example.com");
        ((EditText) edit.findViewById(R.id.etAliPayName)).setText("张三");
        tap(edit, R.id.tvSave);
        waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(alipay("pay@example.com", "张三"), me.aliacc);

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(cash);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cash);
        assertEquals("支付宝账号:pay@example.com\n支付宝姓名:张三", text(cash, R.id.tvAliInfo));
    }

    @Test
    public void inviteCodeShownSavedSharedAndBound() throws Exception {
        me = loggedIn("1");
        Store.User friend = server.store.newUser();
        Activity invite = open(R.id.ll_action_right);
        assertEquals(InviteFriendActivity.class, invite.getClass());
        assertEquals("我的邀请码:" + me.code, text(invite, R.id.tvMyInviteCode));
        ImageView qr = invite.findViewById(R.id.ivInvitePic);
        assertEquals(500, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());

        tap(invite, R.id.tvSave);
        assertEquals("保存图片成功！", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM)
                .toString().endsWith("/invitePic.png"));

        tap(invite, R.id.ll_action_right);
        assertEquals(InviteListActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());

        EditText code = invite.findViewById(R.id.etInviteCode);
        tap(invite, R.id.tvCommit);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        code.setText(friend.code);
        tap(invite, R.id.tvCommit);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(friend.uid, me.inviter);
        tap(invite, R.id.tvCommit);
        waitFor(() -> "已经绑定过邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void pagesMoveAndSend() throws Exception {
        me = loggedIn("1");
        Store.User friend = server.store.newUser();
        me.aliacc = alipay("old@example.com", "李四");
        openCardPage();

        View cash = page(3, ConvertCashFragment.class);
        assertEquals("支付宝账号:old@example.com\n支付宝姓名:李四", text(cash, R.id.tvAliInfo));
        tap(cash, R.id.tvEdit);
        View edit = page(0, InputAliAccountFragment.class);
        ((EditText) edit.findViewById(R.id.etAliPayID)).setText("pay@example.com");
        ((EditText) edit.findViewById(R.id.etAliPayName)).setText("张三");
        tap(edit, R.id.tvSave);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(alipay("pay@example.com", "张三"), me.aliacc);
        tap(edit, R.id.ll_action_back);
        tap(page(0, ConvertCashFragment.class), R.id.ll_action_back);
        page(0, NewCardFragment.class);

        View invite = page(2, InviteFriendFragment.class);
        assertEquals("我的邀请码:" + me.code, text(invite, R.id.tvMyInviteCode));
        ((EditText) invite.findViewById(R.id.etInviteCode)).setText(friend.code);
        tap(invite, R.id.tvCommit);
        waitFor(() -> friend.uid.equals(me.inviter));
        tap(invite, R.id.ll_action_right);
        tap(page(0, InviteListFragment.class), R.id.ll_action_back);
        tap(page(0, InviteFriendFragment.class), R.id.ll_action_back);
        page(0, NewCardFragment.class);
    }

    /** Starts the app (logged in as "me") and waits for the card page's answer. */
    private View openCardPage() throws Exception {
        System.setProperty("maskpark.st", "2");
        Activity splash = startApp();
        settle(2500);
        main = (MainActivity) follow(splash);
        third = (MainThirdFragment2) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainThirdFragment2 && f.isVisible()).findFirst().get();
        View card = page(0, NewCardFragment.class);
        waitFor(() -> text(card, R.id.tvTodayAd).length() > 0);
        return card;
    }

    /** Opens the screen a toolbar slot of the card page starts. */
    private Activity open(int slot) throws Exception {
        View card = openCardPage();
        tap(card, slot);
        return follow(main);
    }

    /** Shows the page (0: the one shown now) and gives the root view of it, checking its kind. */
    private View page(int page, Class<? extends Fragment> kind) {
        if (page > 0) {
            third.showFragment(page);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = third.getChildFragmentManager().getFragments().stream().filter(Fragment::isVisible).findFirst().get();
        assertEquals(kind, shown.getClass());
        assertNotNull(shown.getView());
        return shown.getView();
    }

    /** Taps the view of a screen (an activity or a page's root), letting ButterKnife's click debouncing settle. */
    private static void tap(Object screen, int id) {
        view(screen, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    private static View view(Object screen, int id) {
        return (screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen).findViewById(id);
    }

    private static Map<String, String> alipay(String acc, String name) {
        Map<String, String> aliacc = new LinkedHashMap<>();
        aliacc.put("acc", acc);
        aliacc.put("name", name);
        return aliacc;
    }
}
