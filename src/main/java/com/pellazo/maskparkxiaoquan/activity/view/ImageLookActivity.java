/*
 * Image preview screen built on GPreviewActivity. It registers an ImageLoader with ZoomMediaLoader
 * before returning its own layout, so previews load images through that loader.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.utils.ImageLoader;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.ZoomMediaLoader;

public class ImageLookActivity extends GPreviewActivity {
    @Override
    public int setContentLayout() {
        ZoomMediaLoader.getInstance().init(new ImageLoader());
        return R.layout.activity_image_look;
    }
}
