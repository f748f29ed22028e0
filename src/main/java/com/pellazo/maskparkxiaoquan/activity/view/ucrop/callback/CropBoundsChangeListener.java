/*
 * Listener notified with the new crop aspect ratio whenever it changes.
 */
package com.pellazo.maskparkxiaoquan.activity.view.ucrop.callback;

public interface CropBoundsChangeListener {

    void onCropAspectRatioChanged(float cropRatio);
}
