/*
 * Builds a bottom popup from a layout set through its Builder. The constructor inflates the layout
 * and makes a focusable, full-width PopupWindow that closes on outside touches. When a listener is
 * set, it also walks the view tree to attach click handlers. showAsBottom dims the activity window
 * before showing, and the dismiss listener restores full alpha. Both happen only when the dark
 * background is enabled and the context was an Activity.
 */
package com.pellazo.maskparkxiaoquan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup showing one layout. A tap on any of the layout's views that has an id is passed to the
 * ViewClickListener with that view. Optionally the activity behind is dimmed while it shows.
 */
public class CommonPopWindow {
    private PopupWindow popupWindow;
    private Builder builder;
    private Activity activity;

    private CommonPopWindow(Builder builder, Context context) {
        this.builder = builder;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Inflating with a null parent drops the layout root's own params, so the popup's
        // MATCH_PARENT by WRAP_CONTENT size applies instead.
        View contentView = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background, transparent here, together with outside touchable lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        if (builder.listener != null) {
            listenTo(contentView);
        }
        // Alpha is restored on every dismiss, including outside taps and back presses, which
        // undoes the dimming from showAsBottom.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityAlpha(1f);
            }
        });
    }

    private void listenTo(View view) {
        // Views without an id are skipped. A ViewGroup gets a handler only if it is already
        // clickable, so plain containers stay untouched while leaf views with ids report taps.
        // setOnClickListener makes those leaf views clickable too.
        if (view.getId() != View.NO_ID && (!(view instanceof ViewGroup) || view.isClickable())) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is not dismissed here; the listener decides, for example by
                    // calling popupWindow.dismiss().
                    builder.listener.getChildView(popupWindow, v, builder.layoutResId);
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The recursion reaches every descendant, so nested views with ids also get
                // handlers.
                listenTo(group.getChildAt(i));
            }
        }
    }

    private void setActivityAlpha(float alpha) {
        if (builder.backgroundDarkEnable && activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Shows the popup along the bottom of the window that holds parent.
     */
    public void showAsBottom(View parent) {
        // Dimming happens before the popup shows. With the default backgroundAlpha of 1, nothing
        // visibly changes.
        setActivityAlpha(builder.backgroundAlpha);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface ViewClickListener {
        /**
         * popupWindow is the shown popup, view the tapped view, layoutResId the popup's layout.
         */
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    public static class Builder {
        private int layoutResId;
        private int animationStyle;
        private ViewClickListener listener;
        private boolean backgroundDarkEnable;
        /**
         * Defaults: animation 0 keeps PopupWindow's own animation, there is no listener and no
         * dimming, and alpha is full.
         */
        private float backgroundAlpha = 1f;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean backgroundDarkEnable) {
            this.backgroundDarkEnable = backgroundDarkEnable;
            return this;
        }

        /**
         * Alpha of the activity window behind while the popup shows, with dark background on.
         */
        public Builder setBackgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        /**
         * layoutResId must be set before build because the constructor inflates it at once. The
         * popup keeps this Builder by reference, so setters called after build still change the
         * dimming and, if a listener was set at build time, which listener receives taps.
         */
        public CommonPopWindow build(Context context) {
            return new CommonPopWindow(this, context);
        }
    }
}
