/*
 * Steps shared by the sign-in tests. entry() reaches the screen the splash opens. The other
 * helpers tap, type, read toasts and titles, wait for started screens, find the registration's
 * visible page and views by their text, and run the city picker round trip. Each tap idles the
 * main looper, and the waits go through AppTest.waitFor so network answers can arrive.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the sign-in tests share: the screen the splash opens, taps, typing, toasts, the registration's pages and
 * its city picker.
 */
public abstract class EntryTest extends AppTest {

    /** The app's start up to the screen the splash opens. */
    protected static Activity entry() throws Exception {
        Activity splash = startApp();
        // Lets the splash run long enough to start its next screen before follow reads the started
        // intent.
        settle(2500);
        return follow(splash);
    }

    /** A tap; the looper runs after it, as ButterKnife ignores a second tap within one frame. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works only on an EditText; any other view fails with a ClassCastException.
     */
    protected static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    /** Taps and waits for the toast the tap leads to. */
    protected static String toastOf(View view) {
        // The reset makes sure only a toast shown after this tap counts.
        ShadowToast.reset();
        click(view);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The toolbar title of a screen built on BaseActivity. */
    protected static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_action_title)).getText().toString();
    }

    /** The next screen the given one started, waited for. */
    protected static Intent next(Activity from) {
        // Peeking waits without consuming; the get then takes the intent, so the next call sees
        // the following one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The page RegisterActivity shows: the view of its visible fragment. */
    protected static View page(Activity register) {
        for (Fragment fragment : ((FragmentActivity) register).getSupportFragmentManager().getFragments()) {
            // The first visible fragment wins, and hidden pages of the registration are skipped.
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The view under root that shows this text. */
    protected static View withText(View root, String text) {
        // Depth-first; returns the first match, or null when no view shows the text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** On the registration's last page: picks the hot city 北京 in SelectCityActivity, which answers the page. */
    protected static void pickCity(Activity register) throws Exception {
        click(page(register).findViewById(R.id.tvSelectCity));
        // Peeked before follow consumes it, since receiveResult needs this same request intent.
        Intent request = shadowOf(register).peekNextStartedActivity();
        Activity picker = follow(register);
        View cities = picker.findViewById(R.id.rv_city);
        // Waits for the city list to fill before tapping 北京.
        waitFor(() -> withText(cities, "北京") != null);
        click(withText(cities, "北京"));
        click(picker.findViewById(R.id.tvCommit));
        // Confirming must close the picker.
        assertTrue(picker.isFinishing());
        // Results are passed back by hand, after which the page shows the chosen city.
        shadowOf(register).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("北京", ((TextView) page(register).findViewById(R.id.tvSelectCity)).getText().toString());
    }
}
