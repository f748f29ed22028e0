/*
 * Listener receiving the updated crop rectangle from the overlay view.
 */
package com.pellazo.maskparkxiaoquan.activity.view.ucrop.callback;

import android.graphics.RectF;

public interface OverlayViewChangeListener {

    void onCropRectUpdated(RectF cropRect);
}
