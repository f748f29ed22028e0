/*
 * Wraps a content view, either passed in or inflated from a layout, in a dialog with no title bar
 * using the ComDialogStyle theme. The view exists from construction, so callers can use getView to
 * find and wire child views before calling showDialogView. dismissBottomView closes the dialog
 * that was shown most recently.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pellazo.maskparkxiaoquan.R;

public class CommonDialogView {
    private Dialog dialog;
    private Context context;
    private View convertView;

    public CommonDialogView(Context context, View convertView){
        this.context = context;
        this.convertView = convertView;
    }

    public CommonDialogView(Context context, int layoutRes){
        this.context = context;
        convertView = View.inflate(context, layoutRes, null);
    }

    public void showDialogView(boolean canceledOnTouchOutside){
        // Each call makes a new Dialog and overwrites the field, so an earlier dialog that is
        // still open can no longer be dismissed through this object.
        dialog = new Dialog(context,R.style.ComDialogStyle);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // requestFeature has to run before setContentView, or Android throws an
        // AndroidRuntimeException.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(convertView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        dialog.show();
    }

    public View getView(){
        return convertView;
    }

    public void dismissBottomView(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
