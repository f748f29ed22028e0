// Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows an LRecyclerViewAdapter (list with header views). The library's own
 * pull-to-refresh and load-more rows are not rebuilt: the app only ever switches both off, which
 * is what this view always is, so the two setters have nothing to do.
 */
public class LRecyclerView extends RecyclerView {

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Whatever the value, nothing changes; in the library, true turns on a pull-to-refresh header.
     */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
    }
}
