// Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/** The app's image loading, as GPreviewActivity uses it (utils.ImageLoader implements it). */
public interface IZoomMediaLoader {

    /** Shows the image at path (a URL or a file path) in imageView. */
    void displayImage(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView);
}
