/*
 * Builds a dialog with no window title and a transparent window background, and fills the
 * dialog_default layout's title, message and button texts from values gathered by the Builder's
 * setters. The setters may be called in any order before create(). Each create() inflates a new
 * dialog, and its button passes taps to the stored listener with BUTTON_NEGATIVE as the which
 * argument.
 */
package com.pellazo.maskparkxiaoquan.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellazo.maskparkxiaoquan.R;

/**
 * A message dialog with a title, a message and one button, made by its Builder.
 */
public class DefaultDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create(), which sets the content view and the
     * texts.
     */
    private DefaultDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The button's text and what a tap on it does; the dialog stays open unless the listener
         * dismisses it.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DefaultDialog create() {
            final DefaultDialog dialog = new DefaultDialog(context);
            // This must come before setContentView on the next line, because the platform rejects
            // window features requested after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_default);
            Window window = dialog.getWindow();
            // Transparent, so only the layout's own background shows and not the default dialog
            // frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.tvDefaultTitle)).setText(title);
            ((TextView) dialog.findViewById(R.id.tvDefaultMessage)).setText(message);
            TextView negative = dialog.findViewById(R.id.tvDefaultNegative);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap does nothing and the dialog stays shown.
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
