/*
 * Shows a layout that was inflated once in a new dialog pinned to the bottom of the screen, full
 * width and as tall as its content. The caller can reach the layout's views through getView before
 * or after showing it. Each showBottomView call builds a fresh Dialog, and dismissBottomView
 * closes the most recent one.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Shows one layout in a dialog along the bottom of the screen, in the caller's dialog theme.
 */
public class BottomView {
    private Context context;
    private int theme;
    private int animation;
    private View convertView;
    private Dialog dialog;

    public BottomView(Context context, int theme, int layoutRes) {
        this.context = context;
        this.theme = theme;
        // The view is inflated here and not in showBottomView, so every dialog shows the same
        // instance and any state set on it carries over.
        convertView = View.inflate(context, layoutRes, null);
    }

    /**
     * The window animation style used by the next showBottomView.
     */
    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public void showBottomView(boolean canceledOnTouchOutside) {
        // The dialog is rebuilt on every call, so a theme or animation change applies at the next
        // show.
        dialog = new Dialog(context, theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(convertView);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Zero means no animation was set, and the window keeps the theme's default.
        if (animation != 0) {
            window.setWindowAnimations(animation);
        }
        dialog.show();
    }

    public View getView() {
        return convertView;
    }

    /**
     * Does nothing before the first show.
     */
    public void dismissBottomView() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
