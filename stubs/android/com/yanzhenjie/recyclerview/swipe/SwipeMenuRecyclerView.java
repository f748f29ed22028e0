// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe); the served build needs the old support library.
// Own small replacement written from the app's callers: only the members the app uses.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows open a menu built by the SwipeMenuCreator. A row is opened by a
 * horizontal drag on it (more than the touch slop, more sideways than up or down): a drag to the
 * left shows its right menu, a drag to the right its left menu. The row then moves aside and the
 * menu's buttons are drawn in the space it left (in this view's overlay). While a menu is open the
 * next tap belongs to it: on a button it calls SwipeMenuItemClickListener with the row's adapter
 * position, anywhere else it closes the menu. In a test: dispatch to this view ACTION_DOWN on the
 * row, then ACTION_MOVE and ACTION_UP 200 px further left (on the same y), then ACTION_DOWN and
 * ACTION_UP a few px inside the row's right end.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener itemClickListener;
    private float downX;
    private float downY;
    private View downRow;
    private boolean swiping;
    private View openRow;
    private LinearLayout openMenu;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return track(e) || super.onTouchEvent(e);
    }

    /** Follows a gesture; answers true once it belongs to a swipe menu. */
    private boolean track(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downRow = findChildViewUnder(x, y);
                swiping = false;
                return openMenu != null;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && openMenu == null && downRow != null && menuCreator != null
                        && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    swiping = true;
                }
                return swiping || openMenu != null;
            case MotionEvent.ACTION_UP:
                if (openMenu != null) {
                    View button = buttonUnder(x, y);
                    if (button != null) {
                        button.performClick();
                    } else {
                        closeMenu();
                    }
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    // The menu opens only when the finger lifts, and at once: the row jumps aside
                    // by the menu's width with no animation, whereas in the library the row
                    // follows the finger and slides open.
                    open(downRow, x < downX);
                    return true;
                }
                return false;
            default:
                swiping = false;
                return false;
        }
    }

    private void open(View row, boolean rightMenu) {
        RecyclerView.ViewHolder holder = getChildViewHolder(row);
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        // The creator is asked again, with the row's view type, every time a row opens, whereas
        // the library asks it once when it creates a row's holder.
        menuCreator.onCreateMenu(left, right, holder.getItemViewType());
        SwipeMenu menu = rightMenu ? right : left;
        final int position = holder.getAdapterPosition();
        if (menu.items.isEmpty() || position == NO_POSITION) {
            return;
        }
        final SwipeMenuBridge bridge = new SwipeMenuBridge(this);
        LinearLayout box = new LinearLayout(getContext());
        for (SwipeMenuItem item : menu.items) {
            TextView button = item.makeView();
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(bridge, position);
                    }
                }
            });
            box.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
        int height = row.getHeight();
        box.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        int width = box.getMeasuredWidth();
        int start = rightMenu ? row.getRight() - width : row.getLeft();
        box.layout(start, row.getTop(), start + width, row.getTop() + height);
        getOverlay().add(box);
        row.setTranslationX(rightMenu ? -width : width);
        openRow = row;
        openMenu = box;
    }

    private View buttonUnder(float x, float y) {
        if (y < openMenu.getTop() || y >= openMenu.getBottom()) {
            return null;
        }
        for (int i = 0; i < openMenu.getChildCount(); i++) {
            View button = openMenu.getChildAt(i);
            if (x >= openMenu.getLeft() + button.getLeft() && x < openMenu.getLeft() + button.getRight()) {
                return button;
            }
        }
        return null;
    }

    void closeMenu() {
        if (openMenu != null) {
            getOverlay().remove(openMenu);
            // Closing is immediate too: the row snaps back instead of sliding back as it does in
            // the library.
            openRow.setTranslationX(0);
            openMenu = null;
            openRow = null;
        }
    }
}
