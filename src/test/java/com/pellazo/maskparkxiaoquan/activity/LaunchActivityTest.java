/*
 * Tests the entry screen. Register and login stay behind an agreement dialog until the checkbox is
 * ticked, and the dialog's two linked titles open the web screen with different webName extras.
 * The terms links, including the one on the registration's first page, load fixed URLs under the
 * expected toolbar titles.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pellazo.maskparkxiaoquan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends EntryTest {

    @Test
    public void registerAndLoginOpenOnlyOnceTheAgreementIsTicked() throws Exception {
        Activity entry = entry();
        CheckBox box = entry.findViewById(R.id.cbSelect);

        click(entry.findViewById(R.id.registerPhone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing starts while the box is unticked; the dialog appears instead.
        assertNull(shadowOf(entry).getNextStartedActivity());
        click(dialog.findViewById(R.id.tvCancel));
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without ticking the box.
        assertFalse(box.isChecked());

        click(entry.findViewById(R.id.toLogin));
        dialog = ShadowDialog.getLatestDialog();
        TextView agreement = dialog.findViewById(R.id.tvAgreement);
        Spanned text = (Spanned) agreement.getText();
        // The spans come back in text order here, with the service agreement first and the privacy
        // policy second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[0].onClick(agreement);
        // Each link starts a screen whose webName extra selects the page: "2" for the first link
        // and "1" for the second.
        assertEquals("2", shadowOf(entry).getNextStartedActivity().getStringExtra("webName"));
        links[1].onClick(agreement);
        assertEquals("1", shadowOf(entry).getNextStartedActivity().getStringExtra("webName"));
        // Each getNextStartedActivity consumed its intent, so this shows the two links started
        // exactly one screen each.
        assertNull(shadowOf(entry).getNextStartedActivity());

        click(dialog.findViewById(R.id.tvAgree));
        assertFalse(dialog.isShowing());
        // Agreeing ticks the box as well as closing the dialog, after which both buttons start
        // their screens directly.
        assertTrue(box.isChecked());
        click(entry.findViewById(R.id.toLogin));
        assertEquals(LoginActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        click(entry.findViewById(R.id.registerPhone));
        assertEquals(RegisterActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsPagesLoadAndTitleTheirPage() throws Exception {
        Activity entry = entry();

        click(entry.findViewById(R.id.privateText));
        assertPage(follow(entry), "隐私政策", "http://app.docs.example/ysshw.html");
        click(entry.findViewById(R.id.tvUser));
        assertPage(follow(entry), "使用协议", "http://app.docs.example/xiyihw.html");

        // Ticking the box first skips the dialog, so registration opens at once.
        click(entry.findViewById(R.id.cbSelect));
        click(entry.findViewById(R.id.registerPhone));
        Activity register = follow(entry);
        click(page(register).findViewById(R.id.registerLayout));
        assertPage(follow(register), "用户注册协议", "http://www.terms-site.example/xieyi.php?name=用户注册协议");
    }

    /**
     * Checks the toolbar title and the last URL the screen's WebView was asked to load.
     */
    private static void assertPage(Activity web, String title, String url) {
        assertEquals(title, title(web));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
