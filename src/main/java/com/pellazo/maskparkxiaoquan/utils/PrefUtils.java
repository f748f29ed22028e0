/*
 * Stores app-wide values in one private SharedPreferences file reached through the application
 * instance. Each save uses apply, which updates the in-memory values at once and writes to disk in
 * the background, so a get right after a save sees the new value. Missing string keys read as an
 * empty text, and the download flag reads as false.
 */
package com.pellazo.maskparkxiaoquan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellazo.maskparkxiaoquan.base.MyApplication;

public class PrefUtils {
    private static final String NAME = "maskpark";
    private static final String AREA = "area";
    private static final String DOWNLOAD = "download";
    private static final String PERSON_MSG = "person_msg";
    private static final String PERSON_STR = "person_str";
    private static final String SIGN = "sign";

    /**
     * The preferences are looked up on every call rather than held in a field. The system returns
     * the same instance for the same name within the process, so all readers and writers share one
     * view.
     */
    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The users/areas answer: provinces, cities and hot cities.
     */
    public static void saveArea(String area) {
        prefs().edit().putString(AREA, area).apply();
    }

    public static String getArea() {
        return prefs().getString(AREA, "");
    }

    public static void saveDownLoadStatu(boolean done) {
        prefs().edit().putBoolean(DOWNLOAD, done).apply();
    }

    public static boolean getDownLoadStatu() {
        return prefs().getBoolean(DOWNLOAD, false);
    }

    /**
     * The person config of center/cfg.
     */
    public static void savePersonMsg(String msg) {
        prefs().edit().putString(PERSON_MSG, msg).apply();
    }

    public static String getPersonMsg() {
        return prefs().getString(PERSON_MSG, "");
    }

    /**
     * The "about me" text last saved.
     */
    public static void savePersonStr(String str) {
        prefs().edit().putString(PERSON_STR, str).apply();
    }

    public static String getPersonStr() {
        return prefs().getString(PERSON_STR, "");
    }

    /**
     * The IM sign of message/sign.
     */
    public static void saveSign(String sign) {
        prefs().edit().putString(SIGN, sign).apply();
    }
}
