/*
 * Callback receiving either the loaded bitmap or the exception that stopped loading.
 */
package com.pellazo.maskparkxiaoquan.activity.view.ucrop.callback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapLoadCallback {

    void onBitmapLoaded(@NonNull Bitmap bitmap);

    void onFailure(@NonNull Exception e);

}
