/*
 * Decodes a drawable resource twice: first for its bounds only, then for pixels at a power-of-two
 * sample size chosen against the screen's pixel size.
 */
package com.pellazo.maskparkxiaoquan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * Pictures shown at the screen's size.
 */
public class ImageViewUtil {

    /**
     * Shows the picture resource in the view, decoded no larger than the screen needs, so a big
     * splash picture costs no more memory than the screen shows.
     */
    public static void scaleBitmap(Context context, ImageView imageView, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int sample = 1;
        // The sample doubles only while halving again would still leave both sides at least screen
        // size. A 4000x3000 image on a 1080x1920 screen stays at 1, since 3000 / 2 = 1500 is under
        // 1920.
        while (options.outWidth / (sample * 2) >= metrics.widthPixels
                && options.outHeight / (sample * 2) >= metrics.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // When decoding gives null, the view loads the resource by itself instead.
            imageView.setImageResource(resId);
        }
    }
}
