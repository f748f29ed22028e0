// Stand-in for Transferee (com.hitomi.tilibrary), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.hitomi.tilibrary.style.progress;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Shows a round spinner in the middle of a page of the image viewer while its image loads. */
public class ProgressPieIndicator {

    /** Adds the spinner to the page; hide the returned view when the image is there. */
    public View attach(FrameLayout page) {
        // Spins without progress, unlike Transferee's pie, which fills as the image downloads.
        ProgressBar spinner = new ProgressBar(page.getContext());
        page.addView(spinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return spinner;
    }
}
