/*
 * Small shared helpers: lenient number parsing that yields 0 instead of throwing, a clock and
 * relative-time text in seconds, date formatting, clipboard copy and great-circle distance.
 * getDistanceTime expects both times in seconds, matching getSecondTimestampTwo, and getTimeString
 * scales seconds up to the milliseconds that Date needs.
 */
package com.pellazo.maskparkxiaoquan.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Number parsing, times and distances for the lists. Server times are Unix seconds.
 */
public class CommonUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * The number in the text, or 0 when there is none.
     */
    public static int stringToInt(String text) {
        // Every failure lands in the catch and gives 0: a null text (trim throws), a blank text,
        // or a non-number such as "12a". A parsed real zero therefore can't be told apart from bad
        // input.
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long stringToLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double stringToDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Now, in seconds.
     */
    public static long getSecondTimestampTwo() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * How long before now (both in seconds) the time was: "刚刚" within a minute, then minutes,
     * hours and days.
     */
    public static String getDistanceTime(long now, long time) {
        // A time in the future gives a negative diff and so falls into the first branch. Example:
        // diff 7300 is under 86400, so 7300 / 3600 = 2 and the text is "2小时前"; integer division
        // drops the remainder.
        long diff = now - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        }
        return diff / 86400 + "天前";
    }

    /**
     * The time in seconds written in the pattern.
     */
    public static String getTimeString(long seconds, String pattern) {
        // The seconds are multiplied by 1000 because Date takes milliseconds, and the text uses
        // the device's default time zone.
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    public static String getDateStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static void copyContentToClipboard(String content, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    /**
     * The distance in metres between two points given in degrees (great circle).
     */
    public static double gps2m(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        // This is the haversine form: s is the central angle in radians, so multiplying by the
        // radius gives metres. Two points one degree of latitude apart come out at about 111,319
        // m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
