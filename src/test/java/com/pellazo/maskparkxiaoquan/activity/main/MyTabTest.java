/*
 * Base for tests that start on the fifth bottom tab while logged in. `openMyTab` runs the splash
 * screen, waits 2500 ms, follows into `MainActivity`, taps the fifth item and waits until the city
 * text is filled. It stores `main`, which `open`, `photo` and `text(int)` rely on. `open` opens
 * the tab only if needed, taps a row and follows into the screen it starts. `row`, `tap` and
 * `text` idle the main looper first, so pending layout and clicks are done before views are read.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests that start on tab 5 (my center), logged in.
 */
public abstract class MyTabTest extends AppTest {
    protected MainActivity main;

    /** Starts the app logged in and opens tab 5 once center/info has filled it. */
    protected void openMyTab() throws Exception {
        Activity splash = startApp();
        settle(2500);
        main = (MainActivity) follow(splash);
        main.findViewById(R.id.item_bottom_5).performClick();
        // `city` is null until the tab's view is attached; the null check keeps `text` from
        // throwing while waiting.
        waitFor(() -> main.findViewById(R.id.city) != null && text(R.id.city).length() > 0);
    }

    /** Taps a row of tab 5 (opened first when it is not yet) and opens the screen it starts. */
    protected Activity open(int row) throws Exception {
        if (main == null) {
            openMyTab();
        }
        tap(main, row);
        return follow(main);
    }

    /** Taps a view of the screen, letting ButterKnife's click debouncing settle. */
    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view (id 0: the row itself) of a list's row at position. */
    protected static View row(Activity screen, int list, int position, int id) {
        // Lets 100 ms of main-looper time pass so the list lays out; an unbound position has no
        // holder, and reading `itemView` would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    /** A photo on the phone. */
    protected File photo(String name) throws Exception {
        // Written to main's cache dir, so the tab must be open; the file is a 300×200 JPEG at
        // quality 90.
        File file = new File(main.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    protected String text(int id) {
        return text(main, id);
    }

    protected static String text(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
