/*
 * Wraps a single LoopView that is either passed in directly or created and appended to the given
 * container. Setting options, turning cycling on or off and reading the selection are each passed
 * straight to that wheel.
 */
package com.pellazo.maskparkxiaoquan.activity.view.pickerview.view;

import android.view.View;
import android.view.ViewGroup;

import com.pellazo.maskparkxiaoquan.activity.view.loopview.LoopView;

import java.util.ArrayList;

/**
 * One wheel of options inside a given view: the view itself when it is a LoopView, otherwise a
 * LoopView added to it (it must then be a ViewGroup).
 */
public class WheelOptions {
    private LoopView wheel;

    public WheelOptions(View view) {
        if (view instanceof LoopView) {
            wheel = (LoopView) view;
        } else {
            // A view that is not a LoopView is cast to ViewGroup and receives a new full-width
            // wheel.
            wheel = new LoopView(view.getContext());
            ((ViewGroup) view).addView(wheel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(ArrayList<String> options) {
        wheel.setItems(options);
    }

    public void setCyclic(boolean cyclic) {
        wheel.setLoop(cyclic);
    }

    /**
     * The selected index of each wheel; there is one wheel, so one index.
     */
    public int[] getCurrentItems() {
        // An empty wheel reports 0, as LoopView.getSelectedItem does.
        return new int[]{wheel.getSelectedItem()};
    }
}
