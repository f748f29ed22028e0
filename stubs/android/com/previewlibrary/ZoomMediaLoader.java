// Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

/** Holds the loader GPreviewActivity shows its images with. */
public class ZoomMediaLoader {

    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private IZoomMediaLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    IZoomMediaLoader getLoader() {
        return loader;
    }
}
