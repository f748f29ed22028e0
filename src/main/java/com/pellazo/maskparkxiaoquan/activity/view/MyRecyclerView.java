/*
 * Subclass of LRecyclerView that adds no behavior. Its three constructors pass straight to the
 * parent, so it can be created in code or inflated from layout XML with attributes and a default
 * style.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MyRecyclerView extends LRecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
