/*
 * Tests password login and SMS-code login against users created in the test server's store. Each
 * test reaches the login screen through the entry screen with the agreement ticked. A successful
 * login must start MainActivity as a new, cleared task, with the account marked logged in under
 * the server user's uid. The failure tests check the toasts in the order the screen validates:
 * empty phone, empty password, unknown phone, wrong code and no network.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends EntryTest {

    /** The password login screen, from the entry screen. */
    private static Activity login() throws Exception {
        Activity entry = entry();
        // Ticking first matters, otherwise the login button shows the agreement dialog instead of
        // starting the login screen.
        click(entry.findViewById(R.id.cbSelect));
        click(entry.findViewById(R.id.toLogin));
        return follow(entry);
    }

    /**
     * A user the server knows but who is not logged in on the phone.
     */
    private Store.User user() {
        Store.User user = server.store.newUser();
        user.phone = "13912345678";
        user.pwd = "secret1";
        user.nickname = "小林";
        return user;
    }

    private static void assertLoggedIn(Intent main, Store.User user) {
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masked so other flags on the intent don't matter, while both of these must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                main.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals(user.uid, AccountManager.getInstance().getAccount().getUid());
    }

    @Test
    public void passwordLoginOpensTheMainScreen() throws Exception {
        Store.User user = user();
        Activity login = login();
        assertEquals("登录", title(login));

        type(login.findViewById(R.id.etPhone), user.phone);
        type(login.findViewById(R.id.etPassword), "secret1");
        click(login.findViewById(R.id.tvLogin));

        assertLoggedIn(next(login), user);
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndUnknownPhones() throws Exception {
        Activity login = login();

        assertEquals("请输入手机号码", toastOf(login.findViewById(R.id.tvLogin)));
        type(login.findViewById(R.id.etPhone), "13900000000");
        assertEquals("请输入密码", toastOf(login.findViewById(R.id.tvLogin)));
        type(login.findViewById(R.id.etPassword), "secret1");
        // With both fields filled the request reaches the server, which knows no such phone.
        assertEquals("手机号码未注册", toastOf(login.findViewById(R.id.tvLogin)));
        // With the API unreachable, the same tap ends in the network error toast.
        network(false);
        assertEquals("网络错误", toastOf(login.findViewById(R.id.tvLogin)));
    }

    @Test
    public void smsLoginSendsACodeAndOpensTheMainScreen() throws Exception {
        Store.User user = user();
        Activity login = login();
        click(login.findViewById(R.id.tvCodeLogin));
        Activity sms = follow(login);
        TextView send = sms.findViewById(R.id.tvSendCode);

        type(sms.findViewById(R.id.etPhone), user.phone);
        assertEquals("验证码已发送", toastOf(send));
        // By now the send button shows a countdown between 50 and 59 seconds.
        settle(1500);
        assertTrue(send.getText().toString().matches("5[0-9]秒"));
        // The code is read from the server's store, under the phone it was sent to.
        type(sms.findViewById(R.id.etPhoneCode), server.store.smsCodes.get(user.phone));
        click(sms.findViewById(R.id.tvNext));

        assertLoggedIn(next(sms), user);
    }

    @Test
    public void smsLoginRefusesUnknownPhonesAndWrongCodes() throws Exception {
        Store.User user = user();
        Activity login = login();
        click(login.findViewById(R.id.tvCodeLogin));
        Activity sms = follow(login);

        type(sms.findViewById(R.id.etPhone), "13900000000");
        assertEquals("手机号码未注册", toastOf(sms.findViewById(R.id.tvSendCode)));
        type(sms.findViewById(R.id.etPhone), user.phone);
        assertEquals("验证码已发送", toastOf(sms.findViewById(R.id.tvSendCode)));
        // The "x" prefix guarantees the code can't match the one the server sent.
        type(sms.findViewById(R.id.etPhoneCode), "x" + server.store.smsCodes.get(user.phone));
        assertEquals("验证码不一致", toastOf(sms.findViewById(R.id.tvNext)));
    }
}
