/*
 * Builds fresh picker lists on each call, so callers may change them freely.
 */
package com.pellazo.maskparkxiaoquan.common;

import java.util.ArrayList;

/**
 * The choices of the trip form's pickers.
 */
public class SelectUtils {

    /**
     * The parts of the day, in the order of their arrpm codes 1 to 5.
     */
    public static ArrayList<String> getAMandPM() {
        // Index i holds code i + 1, e.g. the third entry, at index 2, is code 3, so this order
        // must stay fixed.
        ArrayList<String> list = new ArrayList<>();
        list.add("上午");
        list.add("中午");
        list.add("下午");
        list.add("晚上");
        list.add("凌晨");
        return list;
    }

    /**
     * "1" to "10": companions or days.
     */
    public static ArrayList<String> getTravelNum() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
