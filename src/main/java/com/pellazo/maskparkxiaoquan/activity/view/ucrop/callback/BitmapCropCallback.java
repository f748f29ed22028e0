/*
 * Callback reporting whether a bitmap crop succeeded or failed.
 */
package com.pellazo.maskparkxiaoquan.activity.view.ucrop.callback;

import androidx.annotation.NonNull;

public interface BitmapCropCallback {

    void onBitmapCropped();

    void onCropFailure(@NonNull Exception e);

}
