/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it. getInstance returns null until onCreate has run.
 */
package com.pellazo.maskparkxiaoquan.base;

import android.app.Application;

public class MyApplication extends Application {
    private static MyApplication instance;

    /**
     * The phone number entered on the first registration page, read by the invite page.
     */
    public static String registerPhone;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
