/*
 * Sets the status bar colour through the activity window, either as a solid colour or as black at
 * a chosen alpha while content is laid out under the bar. setTranslucent and
 * setTranslucentForImageView behave the same. setFadeColor fixes the colour and varies only its
 * alpha.
 */
package com.pellazo.maskparkxiaoquan.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colours: a solid colour, or see-through with the given alpha over the screen's own top view.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The window has to draw system bar backgrounds for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Content is laid out under the status bar, which is black at the given alpha; the view (may be null)
     * is the one that shows through.
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View viewNeedOffset) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lets content extend beneath the status bar. LAYOUT_STABLE keeps the
        // insets the same when the system bars show or hide.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setColor(activity, Color.argb(alpha, 0, 0, 0));
    }

    public static void setTranslucent(Activity activity, int alpha, View viewNeedOffset) {
        setTranslucentForImageView(activity, alpha, viewNeedOffset);
    }

    /**
     * Fades the status bar in with the given alpha of the toolbar colour.
     */
    public static void setFadeColor(Activity activity, int alpha, View viewNeedOffset) {
        setColor(activity, Color.argb(alpha, 63, 81, 181));
    }
}
