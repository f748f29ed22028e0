/*
 * Launches UCropPictureActivity with the source and destination Uris as extras, and reads the
 * destination Uri back from the result Intent. One request code and two extra keys are shared with
 * that screen.
 */
package com.pellazo.maskparkxiaoquan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pellazo.maskparkxiaoquan.activity.UCropPictureActivity;

/**
 * Starts the crop screen and reads its answer. The screen gets the image under EXTRA_INPUT_URI and
 * the file to write under EXTRA_OUTPUT_URI; it answers REQUEST_CROP with an Intent holding
 * EXTRA_OUTPUT_URI once the cropped image is written, and with no Intent when cancelled.
 */
public class UCrop {

    public static final int REQUEST_CROP = 18;
    public static final String EXTRA_INPUT_URI = "com.pellazo.maskparkxiaoquan.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.pellazo.maskparkxiaoquan.OutputUri";

    /**
     * Opens the crop screen on source; the cropped image goes to destination and the answer comes
     * to activity's onActivityResult with REQUEST_CROP.
     */
    public static void intiUCrop(Activity activity, Uri source, Uri destination) {
        Intent intent = new Intent(activity, UCropPictureActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        // The caller's onActivityResult has to match REQUEST_CROP and then pass the data Intent to
        // getOutput.
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The cropped image's Uri, or null when there is no answer.
     */
    public static Uri getOutput(Intent intent) {
        // A cancelled crop delivers a null Intent, which gives null here rather than a
        // NullPointerException.
        return intent == null ? null : (Uri) intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
