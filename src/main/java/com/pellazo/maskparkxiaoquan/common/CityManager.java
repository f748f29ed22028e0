/*
 * Static id-to-name map shared by the whole app. An unknown id gives an empty string, and putting
 * an id again replaces its name.
 */
package com.pellazo.maskparkxiaoquan.common;

import android.util.SparseArray;

/**
 * City names by id, filled from users/areas at start.
 */
public class CityManager {
    private static final SparseArray<String> cities = new SparseArray<>();

    public static void putCity(int id, String name) {
        cities.put(id, name);
    }

    public static String getCity(int id) {
        return cities.get(id, "");
    }
}
