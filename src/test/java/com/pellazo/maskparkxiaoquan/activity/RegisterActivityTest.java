/*
 * Drives phone registration end to end against the test server from EntryTest. register() reaches
 * the first page from the entry screen, phonePage() fills in phone, SMS code and password, and
 * profilePages() covers sex, name and city. Each test then checks what the server store recorded
 * for PHONE and whether AccountManager reports a login. Both tests depend on PHONE belonging to no
 * store user until the test itself gives it to one.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends EntryTest {
    /**
     * The number being registered; the second test hands it to another store user just before the
     * commit to make the commit fail.
     */
    private static final String PHONE = "13987654321";

    /** The registration's first page, from the entry screen. */
    private static Activity register() throws Exception {
        Activity entry = entry();
        click(entry.findViewById(R.id.cbSelect));
        click(entry.findViewById(R.id.registerPhone));
        Activity register = follow(entry);
        // follow(entry) must land on a page with this title, or every later step would run on the
        // wrong screen.
        assertEquals("手机号注册", title(register));
        return register;
    }

    /** Phone, SMS code and password, then the next page. */
    private void phonePage(Activity register) {
        View page = page(register);
        type(page.findViewById(R.id.etPhone), PHONE);
        assertEquals("验证码已发送", toastOf(page.findViewById(R.id.tvSendCode)));
        // The code is read back from the store's smsCodes for PHONE, so it exists only after the
        // tvSendCode toast above confirmed a sent code.
        type(page.findViewById(R.id.etPhoneCode), server.store.smsCodes.get(PHONE));
        type(page.findViewById(R.id.etPassword), "pass123");
        click(page.findViewById(R.id.tvNext));
        // The move to the invite page has not finished when the click returns, so the test polls
        // for the new title.
        waitFor(() -> title(register).equals("输入邀请码"));
    }

    /** Sex, name and city. */
    private static void profilePages(Activity register) throws Exception {
        click(page(register).findViewById(R.id.womanBtn));
        click(page(register).findViewById(R.id.tvNext));
        assertEquals("完善资料", title(register));
        type(page(register).findViewById(R.id.etName), "小青");
        pickCity(register);
    }

    @Test
    public void phoneRegistrationWithAnInviteCodeLogsTheNewUserIn() throws Exception {
        Store.User inviter = server.store.newUser();
        Activity register = register();

        phonePage(register);
        View invite = page(register);
        type(invite.findViewById(R.id.etInviteCode), inviter.code);
        // tvNext gains its click listener only some time after the code is typed, so the click
        // waits for it.
        waitFor(() -> invite.findViewById(R.id.tvNext).hasOnClickListeners());
        click(invite.findViewById(R.id.tvNext));
        waitFor(() -> title(register).equals("性别选择"));
        profilePages(register);
        click(page(register).findViewById(R.id.tvCommit));

        Intent main = next(register);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Store.User user = server.store.byPhone(PHONE);
        assertEquals("pass123", user.pwd);
        // The womanBtn choice is stored as sex "2".
        assertEquals("2", user.sex);
        assertEquals("小青", user.nickname);
        assertEquals("101", user.city);
        // The new user's inviter is the uid of the user whose code was typed on the invite page.
        assertEquals(inviter.uid, user.inviter);
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals(user.uid, AccountManager.getInstance().getAccount().getUid());
    }

    @Test
    public void aTakenPhoneAndAFailedRegistrationAreToldAndTheCommitCanBeRetried() throws Exception {
        Store.User taken = server.store.newUser();
        taken.phone = "13911112222";
        Activity register = register();
        type(page(register).findViewById(R.id.etPhone), taken.phone);
        assertEquals("手机号已经注册，请直接登录", toastOf(page(register).findViewById(R.id.tvSendCode)));

        phonePage(register);
        // tvSkip leaves the invite page without a code; the sex page title is already there when
        // the click returns.
        click(page(register).findViewById(R.id.tvSkip));
        assertEquals("性别选择", title(register));
        profilePages(register);
        // meanwhile the phone gets registered elsewhere
        server.store.newUser().phone = PHONE;
        View commit = page(register).findViewById(R.id.tvCommit);
        // With PHONE now held by another store user, the commit shows a failure toast, is enabled
        // again for a retry, and leaves no one logged in.
        assertEquals("注册失败", toastOf(commit));
        assertTrue(commit.isEnabled());
        assertFalse(AccountManager.getInstance().isLogin());
    }
}
