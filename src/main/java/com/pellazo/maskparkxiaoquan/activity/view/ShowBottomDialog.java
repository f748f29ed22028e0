/*
 * Builds a bottom-anchored, full-width dialog from a layout resource each time bottomDialog is
 * called. The dialog slides in with the BottomDialog_Animation style and closes on an outside
 * touch. getDialog returns the dialog from the most recent call.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.pellazo.maskparkxiaoquan.R;

/**
 * A dialog along the bottom of the screen showing one layout. The caller finds the layout's views
 * through getDialog().
 */
public class ShowBottomDialog {
    private int layoutRes;
    private Dialog dialog;

    public ShowBottomDialog(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Builds and shows the dialog.
     */
    public void bottomDialog(Context context) {
        // A new Dialog is created on every call, so getDialog afterwards refers only to the latest
        // one.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The window's background is made transparent so that only the layout's own background
        // shows, for example rounded corners.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Null until bottomDialog is called.
     */
    public Dialog getDialog() {
        return dialog;
    }
}
