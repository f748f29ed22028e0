/*
 * Pins down two CommonUtils helpers. gps2m gives the distance in metres between two latitude and
 * longitude points given in degrees. getDistanceTime turns two timestamps in seconds into relative
 * text. Each assertion sits on a boundary, so a change in rounding or thresholds shows up here.
 */
package com.pellazo.maskparkxiaoquan.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rules behind the people lists' distance and online texts.
 */
public class CommonUtilsTest {

    @Test
    public void gps2mGivesMetresBetweenPoints() {
        // One degree of latitude is about 111.3 km on the equatorial radius.
        assertEquals(111319, CommonUtils.gps2m(30, 120, 31, 120), 5);
        // A thousandth of a degree of longitude at 60° north is half of that at the equator.
        assertEquals(55.66, CommonUtils.gps2m(60, 10, 60, 10.001), 0.05);
    }

    @Test
    public void distanceTimeIsOnlineWithinAMinuteThenMinutesHoursDays() {
        // 59 seconds still give 刚刚 and 60 give 1分钟前. 3599 rounds down to 59 minutes, and 3 days
        // plus 5 seconds still give 3天前.
        long now = 1600000000L;
        assertEquals("刚刚", CommonUtils.getDistanceTime(now, now - 59));
        assertEquals("1分钟前", CommonUtils.getDistanceTime(now, now - 60));
        assertEquals("59分钟前", CommonUtils.getDistanceTime(now, now - 3599));
        assertEquals("2小时前", CommonUtils.getDistanceTime(now, now - 7200));
        assertEquals("3天前", CommonUtils.getDistanceTime(now, now - 3 * 86400 - 5));
    }
}
