/*
 * Callback interface with one method that receives LoopView's settled item index.
 */
package com.pellazo.maskparkxiaoquan.activity.view.loopview;

/**
 * Told the index of the item a LoopView settles on after the user scrolls or taps it.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
