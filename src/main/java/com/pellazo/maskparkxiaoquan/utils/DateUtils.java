/*
 * Formats and compares millisecond timestamps as day or clock text in the device's default time
 * zone. Each call builds a new SimpleDateFormat, so no formatter is shared between threads.
 */
package com.pellazo.maskparkxiaoquan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Day and time text for times in milliseconds.
 */
public class DateUtils {

    /**
     * Now, in milliseconds, as text.
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Whether two times (milliseconds as text) fall on the same day.
     */
    public static boolean isSameData(String time1, String time2) {
        // Two times match when their "yyyy-MM-dd" texts are equal. A text that is not a whole
        // number makes Long.parseLong throw NumberFormatException.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        return day.format(new Date(Long.parseLong(time1))).equals(day.format(new Date(Long.parseLong(time2))));
    }

    /**
     * The time of day, e.g. "09:05:30".
     */
    public static String getHMS(long time) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
    }

    /**
     * The date, e.g. "2020-09-13".
     */
    public static String timeStampToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
