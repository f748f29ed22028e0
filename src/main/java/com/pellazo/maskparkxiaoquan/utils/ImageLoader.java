/*
 * Implements the preview library's IZoomMediaLoader by handing each path to Glide for the given
 * view. The Glide request is tied to the passed context.
 */
package com.pellazo.maskparkxiaoquan.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * Loads the preview screen's pictures with Glide.
 */
public class ImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
