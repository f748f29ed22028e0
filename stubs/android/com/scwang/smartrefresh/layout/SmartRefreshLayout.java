// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around one list (its first child). A vertical drag that starts where the list cannot
 * scroll further and goes on for more than PULL_DP calls the listener: down at the top refreshes,
 * up at the end loads more. A spinner shows at the top (refresh) or bottom (load-more) until
 * finishRefresh / finishLoadMore. In a test: dispatch ACTION_DOWN, ACTION_MOVE and ACTION_UP to
 * this layout, the last two 300 px below (refresh) or above (load-more) the first.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int PULL_DP = 60;

    private final int touchSlop;
    private final int pullDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ProgressBar header;
    private ProgressBar footer;
    private float downY;
    /** 1 while a pull down is under way, -1 while a pull up is, else 0. */
    private int pull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (PULL_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns nothing here, while SmartRefreshLayout returns the layout so calls can be chained.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh(int delayed) {
        hideLater(header, delayed);
    }

    @Override
    public void finishLoadMore(int delayed) {
        hideLater(footer, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return track(e) || e.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Follows a gesture; answers true once it is a pull this layout handles. */
    private boolean track(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pull = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                View list = getChildAt(0);
                // The list itself stays put during the pull; SmartRefreshLayout moves the content
                // and header with the finger.
                if (pull == 0 && list != null && dy > touchSlop && !list.canScrollVertically(-1)) {
                    pull = 1;
                } else if (pull == 0 && list != null && dy < -touchSlop && !list.canScrollVertically(1)) {
                    pull = -1;
                }
                return pull != 0;
            case MotionEvent.ACTION_UP:
                int done = pull;
                pull = 0;
                // A new refresh starts on every long enough pull, even before finishRefresh,
                // whereas SmartRefreshLayout ignores pulls while one is still running.
                if (done == 1 && dy > pullDistance && refreshListener != null) {
                    header = show(header, Gravity.TOP);
                    refreshListener.onRefresh(this);
                } else if (done == -1 && -dy > pullDistance && loadMoreListener != null) {
                    footer = show(footer, Gravity.BOTTOM);
                    loadMoreListener.onLoadMore(this);
                }
                return done != 0;
            default:
                pull = 0;
                return false;
        }
    }

    private ProgressBar show(ProgressBar spinner, int gravity) {
        if (spinner == null) {
            spinner = new ProgressBar(getContext());
            addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    gravity | Gravity.CENTER_HORIZONTAL));
        }
        spinner.setVisibility(VISIBLE);
        return spinner;
    }

    private void hideLater(final View spinner, int delayed) {
        if (spinner != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    spinner.setVisibility(GONE);
                }
            }, delayed);
        }
    }
}
