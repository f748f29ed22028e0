/*
 * Resolves files for the app: an images folder under the application's cache directory, and plain
 * File objects for given paths.
 */
package com.pellazo.maskparkxiaoquan.utils;

import com.pellazo.maskparkxiaoquan.base.MyApplication;

import java.io.File;

/**
 * Files of the app.
 */
public class FileUtils {

    /**
     * The folder for cropped pictures, made if missing.
     */
    public static File getImageCacehPath() {
        File dir = new File(MyApplication.getInstance().getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }

    public static File getFileByFilePath(String path) {
        return new File(path);
    }
}
