/*
 * A ViewPager subclass that adds only the two standard constructors, so it behaves exactly like
 * the androidx ViewPager it extends.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the full-screen photo viewer: one page per photo.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
