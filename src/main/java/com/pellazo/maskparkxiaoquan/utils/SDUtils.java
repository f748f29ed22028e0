/*
 * Chooses a storage folder for pictures and writes bitmaps into it. getSDCardPath prefers the
 * app's external Pictures folder and falls back to the internal files folder when that is
 * unavailable.
 */
package com.pellazo.maskparkxiaoquan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving pictures where the user and other apps can reach them.
 */
public class SDUtils {

    /**
     * The app's pictures folder on the external storage, or its files folder when none is mounted.
     */
    public static String getSDCardPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Writes the bitmap as dir/fileName (PNG or JPEG by the name's ending) and, when asked,
     * recycles it afterwards. True when the file was written.
     */
    public static boolean saveBmpToSd(String dir, Bitmap bitmap, String fileName, int quality, boolean recycle) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        folder.mkdirs();
        // The format comes from the name alone: "a.PNG" becomes PNG, and every other ending is
        // written as JPEG. PNG compression ignores quality.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        boolean saved;
        // try-with-resources closes the stream even when compress fails. A failed open or close
        // counts as not saved.
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            saved = bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        // The bitmap is recycled whatever the outcome, so a caller passing true must not draw it
        // again.
        if (recycle) {
            bitmap.recycle();
        }
        return saved;
    }
}
