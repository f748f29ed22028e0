/*
 * Arranges visible children in rows that wrap onto a new line when the next child would pass the
 * right edge. onMeasure and onLayout run the same left-to-right pass with the same break rule, so
 * the rows that are placed match the size that was measured. The two spacing fields are shared by
 * both passes. Children that are GONE take no space and add no spacing.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child would not fit.
 */
public class AutoBreakViewGroup extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    public AutoBreakViewGroup(Context context) {
        super(context);
    }

    public AutoBreakViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gaps in pixels between children of a row and between rows.
     */
    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // Both passes read the spacing, so the group is measured again before the new gaps show.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit nothing ever wraps, and all children go on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test always puts the first child of a row on that row, even when it is
            // wider than maxWidth, so an oversized child never produces an empty row. For example,
            // with maxWidth 300, spacing 10 and three children 120 wide, x reaches 130 and then
            // 260, and the third child (260 + 120 > 300) starts row two.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            x += w;
            // usedWidth is taken before the spacing is added, so a row's trailing gap never
            // counts; the example above gives 250.
            usedWidth = Math.max(usedWidth, x);
            x += horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The last row's height is added here because the loop adds a row's height to y only when
        // the next row starts.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap test as onMeasure, offset by the left and right padding, so that a
        // child breaks to a new row in layout exactly where measurement assumed it would.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
