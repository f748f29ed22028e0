/*
 * Uses the parent's blur with sampling fixed at 1, so the source is not shrunk before blurring.
 */
package com.pellazo.maskparkxiaoquan.helper;

import android.content.Context;

/**
 * A Glide transformation that blurs the picture at its full size over the given radius.
 */
public class GlideBlurTransformation extends BlurTransformation {

    public GlideBlurTransformation(Context context, int radius) {
        super(context, radius, 1);
    }
}
