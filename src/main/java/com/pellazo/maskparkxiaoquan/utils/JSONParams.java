/*
 * Collects string parameters in insertion order in a LinkedHashMap and joins them as "k=v&k=v",
 * with no URL encoding. Putting a key again replaces its value but keeps its first position.
 */
package com.pellazo.maskparkxiaoquan.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters kept in the order they are put; toString() gives "k=v&k=v".
 */
public class JSONParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
