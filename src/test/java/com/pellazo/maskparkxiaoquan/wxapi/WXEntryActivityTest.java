/*
 * Runs WeChat sign-in from end to end against the test server, without the WeChat app. askWeChat
 * taps the entry screen's button. weChatAnswers builds the SendAuth.Resp bundle that WeChat would
 * return, with a code from server.store.wxAuthorize, and sends it with MMessageActV2.send. It then
 * launches the WXEntryActivity intent that the send produces. A known openid ends logged in on
 * MainActivity. A new openid goes through CheckPhoneActivity and the paged register screen, and
 * the stored user is then checked field by field.
 */
package com.pellazo.maskparkxiaoquan.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.CheckPhoneActivity;
import com.pellazo.maskparkxiaoquan.activity.EntryTest;
import com.pellazo.maskparkxiaoquan.activity.MainActivity;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.server.Store;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXEntryActivityTest extends EntryTest {

    /** Taps WeChat sign-in on the entry screen; the WeChat app, absent here, gets the request. */
    private static Activity askWeChat() throws Exception {
        Activity entry = entry();
        click(entry.findViewById(R.id.wechatLogin));
        return entry;
    }

    /** What the WeChat app does once its user agrees: it answers the app's WXEntryActivity with the auth code. */
    private static Activity weChatAnswers(String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_maskpark";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        args.launchMode = 1;
        // Only getPackageName is overridden, so MMessageActV2 builds the message as if it came
        // from the com.tencent.mm package.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // Robolectric only records started activities, so the intent is read from the shadow
        // application and launched by hand.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        return launch(answer);
    }

    private static void assertLoggedIn(Intent main, Store.User user) {
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Only NEW_TASK is required here; any other flags on the intent are not checked.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals(user.uid, AccountManager.getInstance().getAccount().getUid());
    }

    @Test
    public void aKnownWeChatUserIsLoggedIn() throws Exception {
        Store.User user = server.store.newUser();
        user.openid = "wx-open-1";
        Activity entry = askWeChat();

        Activity wx = weChatAnswers(server.store.wxAuthorize("wx-open-1", "林", 1));

        // The entry screen is checked as well as the WeChat screen: both must finish once
        // MainActivity is started.
        assertLoggedIn(next(entry), user);
        assertTrue(entry.isFinishing());
        assertTrue(wx.isFinishing());
    }

    @Test
    public void aNewWeChatUserChecksAPhoneAndRegisters() throws Exception {
        askWeChat();
        Activity wx = weChatAnswers(server.store.wxAuthorize("wx-open-2", "阿青", 2));
        // A new openid is sent to the phone check, and the openid travels with it as an extra.
        Intent checkPhone = next(wx);
        assertEquals(CheckPhoneActivity.class.getName(), checkPhone.getComponent().getClassName());
        assertEquals("wx-open-2", checkPhone.getStringExtra("openid"));
        Activity check = launch(checkPhone);

        type(check.findViewById(R.id.etPhone), "13955556666");
        assertEquals("验证码已发送", toastOf(check.findViewById(R.id.tvSendCode)));
        // The code is the one the server kept in smsCodes for this phone after the send-code tap.
        type(check.findViewById(R.id.etPhoneCode), server.store.smsCodes.get("13955556666"));
        click(check.findViewById(R.id.tvNext));
        Activity register = follow(check);
        assertEquals("性别选择", title(register));
        // The register screen is paged: tvNext leaves the gender page, then the name and city are
        // filled on the next page, and tvCommit sends it.
        click(page(register).findViewById(R.id.tvNext));
        type(page(register).findViewById(R.id.etName), "青青");
        pickCity(register);
        click(page(register).findViewById(R.id.tvCommit));

        Intent main = next(register);
        // The user is looked up by openid, which also shows that registration linked the WeChat
        // openid to the new record.
        Store.User user = server.store.byOpenid("wx-open-2");
        assertEquals("青青", user.nickname);
        assertEquals("2", user.sex);
        assertEquals("101", user.city);
        assertLoggedIn(main, user);
    }
}
