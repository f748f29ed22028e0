/*
 * Passes the current time in seconds, together with the given time, to CommonUtils.getDistanceTime
 * and returns its relative text.
 */
package com.pellazo.maskparkxiaoquan.utils;

/**
 * How long ago a time (Unix seconds) was, in the words of the lists.
 */
public class GetTimeAgo {

    public static String getTimeAgo(long time) {
        return CommonUtils.getDistanceTime(CommonUtils.getSecondTimestampTwo(), time);
    }
}
