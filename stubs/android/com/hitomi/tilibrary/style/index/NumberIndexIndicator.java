// Stand-in for Transferee (com.hitomi.tilibrary), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.hitomi.tilibrary.style.index;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows "page/count" at the bottom of the image viewer. */
public class NumberIndexIndicator {

    private TextView text;

    public void attach(FrameLayout parent) {
        text = new TextView(parent.getContext());
        text.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (24 * parent.getResources().getDisplayMetrics().density);
        parent.addView(text, params);
    }

    public void onShow(int position, int count) {
        text.setText((position + 1) + "/" + count);
    }
}
