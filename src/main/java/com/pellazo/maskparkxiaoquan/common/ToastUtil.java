/*
 * Shows a short toast through the application context, so it works from code that has no Activity.
 */
package com.pellazo.maskparkxiaoquan.common;

import android.widget.Toast;

import com.pellazo.maskparkxiaoquan.base.MyApplication;

public class ToastUtil {
    public static void toast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
