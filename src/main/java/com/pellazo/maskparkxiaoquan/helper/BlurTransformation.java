/*
 * Blurs images loaded through Glide. transform draws the source, scaled down by sampling, into a
 * pooled bitmap. It then runs boxBlur along rows and columns twice and writes the result back into
 * that smaller bitmap, which it returns. The disk-cache key, equals and hashCode all depend on
 * radius and sampling, so Glide keeps one result per pair of settings.
 */
package com.pellazo.maskparkxiaoquan.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that blurs the picture: it shrinks it by the sampling factor, then
 * blurs each pixel over the given radius (two box blurs each way, close to a Gaussian blur).
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.pellazo.maskparkxiaoquan.helper.BlurTransformation";

    /**
     * Pixels averaged on each side; 0 gives a window of one pixel and leaves the image as drawn.
     */
    private final int radius;
    /**
     * Divisor for width and height; it must be at least 1, since 0 makes the integer division in
     * transform throw.
     */
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 1000x600 source with sampling 4 gives 250x150; the max keeps each side at
        // least 1 when the source is smaller than sampling.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the full source land in the small bitmap; the
        // filter flag smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows go from pixels into temp, and columns from temp back into pixels, so after each
        // round, and at the end, pixels holds the result.
        for (int i = 0; i < 2; i++) {
            boxBlur(pixels, temp, width, height, true);
            boxBlur(temp, pixels, width, height, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with the radius pixels on either side along rows or columns; the edge
     * pixels stand in for those beyond the picture.
     */
    private void boxBlur(int[] in, int[] out, int width, int height, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int step = rows ? 1 : width;
        // Example: radius 2 gives a window of 5, so each channel sum is divided by 5.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = rows ? line * width : line;
            int a = 0, r = 0, g = 0, b = 0;
            // The first window sum is centered on position 0. Positions before the start clamp to
            // index 0, so with radius 2 the first pixel counts three times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + Math.min(Math.max(i, 0), length - 1) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is written from the current sum before the window slides one step.
                // The pixel radius+1 ahead joins and the one radius behind leaves, both clamped to
                // the line's ends, so each line costs one pass whatever the radius.
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
                int add = in[start + Math.min(i + radius + 1, length - 1) * step];
                int remove = in[start + Math.max(i - radius, 0) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text joins ID, radius and sampling; for example, radius 25 and sampling 4 end in
        // "25x4", so differing settings give different keys.
        messageDigest.update((ID + radius + "x" + sampling).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Equal objects have equal radius and sampling, so this sum matches for them. For example,
        // radius 25 and sampling 4 add 25040 to the ID's hash.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }
}
