/*
 * A single smoke test that launches the app as a first-time user and lets the splash run for 2.5
 * seconds. It then follows the screen the splash started, prints that screen's class name and
 * visible texts, and checks that the screen is LaunchActivity.
 */
package com.pellazo.maskparkxiaoquan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellazo.maskparkxiaoquan.activity.LaunchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The README's start: the launcher activity of the manifest against the API server stand-in; prints the
 * screen it reaches.
 */
public class StartTest extends AppTest {

    @Test
    public void newUserReachesTheEntryScreen() throws Exception {
        Activity splash = startApp();
        settle(2500);
        Activity screen = follow(splash);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());

        assertEquals(LaunchActivity.class, screen.getClass());
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so nothing beneath it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and each printed text is indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
