/*
 * Reads the display metrics of the context's resources to give the screen width, the density,
 * dp-to-px conversions and the status bar height. dp2px only widens its int argument and delegates
 * to dip2px.
 */
package com.pellazo.maskparkxiaoquan.utils;

import android.content.Context;

/**
 * Screen size and dp to px.
 */
public class DensityUtil {

    /**
     * The screen width in px.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    /**
     * The status bar height in px, or 0 when the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
