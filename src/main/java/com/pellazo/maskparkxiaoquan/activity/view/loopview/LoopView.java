/*
 * Draws a vertical wheel of strings and keeps one pixel offset as its only scroll state. A
 * GestureDetector turns drags into direct offset changes and flings into Scroller animations.
 * computeScroll then moves from fling to snap to reporting: a finished fling starts a snap, and a
 * finished snap tells the listener the selected index. The flinging and snapping flags keep the
 * release handler in onTouchEvent from starting a second snap. With loop off, the offset is
 * clamped to the item range; with loop on it is unbounded, and indices are wrapped when read.
 */
package com.pellazo.maskparkxiaoquan.activity.view.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items. The item in the middle row is the selected one; dragging or flinging
 * scrolls the wheel, which then snaps to the nearest item and reports it to the listener.
 */
public class LoopView extends View {

    private static final int VISIBLE_COUNT = 7;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector detector;
    private OnItemSelectedListener listener;
    private final int itemHeight;
    private final float textSize;
    // Scroll position in pixels: item i sits in the middle row when offset == i * itemHeight.
    private int offset;
    private boolean loop;
    private boolean flinging;
    private boolean snapping;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        // Row height follows the text size. At density 2, 17sp is 34px, so a row is (int) 81.6 =
        // 81px and the seven visible rows need 567px.
        itemHeight = (int) (textSize * 2.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap in progress, so a drag starts from exactly
                // where the wheel was.
                scroller.forceFinished(true);
                flinging = false;
                snapping = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises the offset and
                // brings later items toward the middle.
                offset = clamp(offset + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // In loop mode the bounds are half of the int extremes, so the Scroller's
                // arithmetic on offset plus distance cannot overflow.
                int min = loop ? Integer.MIN_VALUE / 2 : 0;
                int max = loop ? Integer.MAX_VALUE / 2 : maxOffset();
                // The velocity is negated because an upward fling reports negative velocityY while
                // the offset has to grow.
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, min, max);
                flinging = true;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on another row scrolls that row into the middle.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                // The current offset is first rounded to the nearest row, then moved by the tapped
                // row count. For example, with a height of 567 and rows of 81, a tap at y = 500
                // gives round(216.5 / 81) = 3 rows further down.
                scrollTo(clamp(Math.round(offset / (float) itemHeight) * itemHeight + rows * itemHeight));
                return true;
            }
        });
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the items and selects the first one.
     */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        scroller.forceFinished(true);
        flinging = false;
        snapping = false;
        // Resetting to offset 0 selects index 0. No listener call is made, because snapping is
        // cleared.
        offset = 0;
        invalidate();
    }

    /**
     * With loop on, the first item follows the last one when scrolling.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        // Switching loop off brings an offset that was unbounded back inside 0 to maxOffset.
        offset = clamp(offset);
        invalidate();
    }

    public void setCurrentPosition(int position) {
        scroller.forceFinished(true);
        offset = clamp(position * itemHeight);
        invalidate();
    }

    /**
     * The index of the item in the middle row, or 0 when there are no items.
     */
    public int getSelectedItem() {
        if (items.isEmpty()) {
            return 0;
        }
        // Rounds to the nearest row; for example, an offset of 120 with rows of 81 gives 1.48, so
        // index 1.
        int index = Math.round(offset / (float) itemHeight);
        return loop ? wrap(index) : Math.max(0, Math.min(items.size() - 1, index));
    }

    private int wrap(int index) {
        // Adding the size before the second modulo maps negative indices forward: -1 with five
        // items gives 4.
        return (index % items.size() + items.size()) % items.size();
    }

    private int maxOffset() {
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    private int clamp(int value) {
        return loop ? value : Math.max(0, Math.min(maxOffset(), value));
    }

    private void scrollTo(int target) {
        // The snap runs for 200 ms from the current offset. Setting snapping makes computeScroll
        // report the selection once the snap ends.
        scroller.startScroll(0, offset, 0, target - offset, 200);
        snapping = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector has to run first: on ACTION_UP it may call onFling or onSingleTapUp, which
        // set flinging or snapping, and the check below then skips its own snap.
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging && !snapping) {
            scrollTo(clamp(Math.round(offset / (float) itemHeight) * itemHeight));
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a parent such as a scrolling container from taking over vertical drags that
            // are meant for the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, the offset follows it. When a fling ends, a snap to the
        // nearest row follows. When a snap ends, the listener is called once, so a selection is
        // reported only after the wheel has settled.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            scrollTo(clamp(Math.round(offset / (float) itemHeight) * itemHeight));
        } else if (snapping) {
            snapping = false;
            if (listener != null && !items.isEmpty()) {
                listener.onItemSelected(getSelectedItem());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The preferred height is seven rows; the width always takes the size the parent gives.
        int height = resolveSize(itemHeight * VISIBLE_COUNT, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(2);
        canvas.drawLine(0, middle - itemHeight / 2f, getWidth(), middle - itemHeight / 2f, paint);
        canvas.drawLine(0, middle + itemHeight / 2f, getWidth(), middle + itemHeight / 2f, paint);
        if (items.isEmpty()) {
            return;
        }
        // One extra row on each side keeps partly visible items drawn at the top and bottom edges.
        int first = (int) Math.floor((offset - middle) / itemHeight) - 1;
        int last = (int) Math.ceil((offset + middle) / itemHeight) + 1;
        for (int i = first; i <= last; i++) {
            if (!loop && (i < 0 || i >= items.size())) {
                continue;
            }
            float y = middle + i * itemHeight - offset;
            // Only the row whose centre lies within half a row of the middle is drawn larger and
            // darker.
            boolean selected = Math.abs(y - middle) < itemHeight / 2f;
            paint.setTextSize(selected ? textSize * 1.1f : textSize);
            paint.setColor(selected ? 0xFF333333 : 0xFFAAAAAA);
            // The text baseline is shifted by half of ascent plus descent so the glyphs are
            // centred on y.
            float baseline = y - (paint.ascent() + paint.descent()) / 2;
            // With loop off, i is already in range here, so wrap returns it unchanged.
            canvas.drawText(items.get(wrap(i)), getWidth() / 2f, baseline, paint);
        }
    }
}
