/*
 * Gets one position from LocationManager, trying the GPS provider before the network provider. A
 * cached last-known fix is delivered at once through the main looper. If no enabled provider has
 * one, the first enabled provider is asked for a single update on the main looper. Every path ends
 * in one onSuccess or onFail, except a requested update that never arrives, which produces no
 * callback.
 */
package com.pellazo.maskparkxiaoquan.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The phone's position from the system's LocationManager (GPS, else network).
 */
public class LocationUtil {

    public interface LocationCallBack {
        void onSuccess(Location location);

        void onFail(String msg);
    }

    /**
     * Answers the last known position of an enabled provider, posted to the main thread so that it
     * comes once the caller has set up, as a new fix would; without one, waits on the main thread
     * for the next fix. Fails when no provider is on or the permission is missing.
     */
    public static void getCurrentLocation(Context context, final LocationCallBack callBack) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        try {
            for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(name)) {
                    continue;
                }
                // getLastKnownLocation needs location permission. Without it a SecurityException
                // reaches the catch below and becomes onFail.
                Location last = manager.getLastKnownLocation(name);
                if (last != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(last));
                    return;
                }
                // The first enabled provider, GPS before network, is remembered in case neither
                // has a cached fix.
                if (provider == null) {
                    provider = name;
                }
            }
            if (provider == null) {
                // This failure runs synchronously on the caller's thread, unlike the posted
                // success.
                callBack.onFail("定位服务未开启");
                return;
            }
            // requestSingleUpdate calls onLocationChanged once on the main looper and then drops
            // the listener.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callBack.onSuccess(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            callBack.onFail("没有定位权限");
        }
    }
}
