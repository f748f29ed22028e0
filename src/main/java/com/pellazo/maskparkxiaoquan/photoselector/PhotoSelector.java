/*
 * Builds the Intent extras for PhotoSelectActivity and starts it for a result. The EXTRA keys are
 * package-private because only that activity reads them. The builder's fields start at no camera
 * tile, no limit, multiple picks and no cropping, and start sends whatever was set.
 */
package com.pellazo.maskparkxiaoquan.photoselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picker screen. It answers the request code with the picked image paths, an
 * ArrayList of String under SELECT_RESULT, or with no Intent when the user backs out.
 */
public class PhotoSelector {

    public static final String SELECT_RESULT = "select_result";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_CROP = "crop";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean showCamera;
        /**
         * -1 means no limit; the activity treats any value of 0 or below the same way.
         */
        private int maxSelectCount = -1;
        private boolean single;
        private boolean crop;

        /**
         * Adds a first tile that takes a photo with the camera.
         */
        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /**
         * How many images may be picked; -1 for no limit.
         */
        public Builder setMaxSelectCount(int maxSelectCount) {
            // Ignored in single mode, where a tap answers before any count is checked.
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /**
         * A tap picks that one image and answers at once.
         */
        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /**
         * A single picked image is cropped first; the answer then also holds the crop screen's
         * Intent, so UCrop.getOutput reads the cropped file, and SELECT_RESULT holds its path.
         */
        public Builder setCrop(boolean crop) {
            // Also applies to camera photos, which are answered like single picks even when
            // several images may be marked.
            this.crop = crop;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoSelectActivity.class);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            intent.putExtra(EXTRA_MAX_SELECT_COUNT, maxSelectCount);
            intent.putExtra(EXTRA_SINGLE, single);
            intent.putExtra(EXTRA_CROP, crop);
            // The answer reaches the caller's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
